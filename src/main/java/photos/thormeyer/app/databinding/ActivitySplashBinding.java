/*
 * Binds the splash layout, a FrameLayout root that holds one view with ID redSquare, and exposes
 * that view together with the root itself. inflate builds the tree and hands it to bind, which
 * constructs the object only once redSquare has been found.
 */
package photos.thormeyer.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import photos.thormeyer.app.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View redSquare;

  @NonNull
  public final FrameLayout splashRoot;

  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull View redSquare,
      @NonNull FrameLayout splashRoot) {
    this.rootView = rootView;
    this.redSquare = redSquare;
    this.splashRoot = splashRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below.
    int id;
    missingId: {
      id = R.id.redSquare;
      View redSquare = ViewBindings.findChildViewById(rootView, id);
      if (redSquare == null) {
        break missingId;
      }

      // splashRoot is taken from rootView itself rather than looked up. findChildViewById searches
      // only below rootView and would not match the root's own ID, so splashRoot and getRoot
      // return the same object.
      FrameLayout splashRoot = (FrameLayout) rootView;

      return new ActivitySplashBinding((FrameLayout) rootView, redSquare, splashRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
