/*
 * Binds the bell dialog layout, whose root is a LinearLayout, to typed references for three
 * TextViews and one ImageView. Callers either go through inflate, which builds
 * R.layout.dialog_bell and then calls bind, or call bind on a tree they already have. bind checks
 * the four IDs in field order and constructs the object only when all four are found, so no field
 * is ever null.
 */
package photos.thormeyer.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import photos.thormeyer.app.R;

public final class DialogBellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bellStatus;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnToggle;

  @NonNull
  public final ImageView dialogBellIcon;

  private DialogBellBinding(@NonNull LinearLayout rootView, @NonNull TextView bellStatus,
      @NonNull TextView btnCancel, @NonNull TextView btnToggle,
      @NonNull ImageView dialogBellIcon) {
    this.rootView = rootView;
    this.bellStatus = bellStatus;
    this.btnCancel = btnCancel;
    this.btnToggle = btnToggle;
    this.dialogBellIcon = dialogBellIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params here. Attaching happens below, and only when
    // attachToParent is true, in which case parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_bell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBellBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to the error below.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it names the missing view. For
      // example, if bellStatus and btnCancel are found but btnToggle is absent, the message names
      // btnToggle and dialogBellIcon is never looked up.
      id = R.id.bellStatus;
      TextView bellStatus = ViewBindings.findChildViewById(rootView, id);
      if (bellStatus == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      TextView btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.dialogBellIcon;
      ImageView dialogBellIcon = ViewBindings.findChildViewById(rootView, id);
      if (dialogBellIcon == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root throws
      // ClassCastException here.
      return new DialogBellBinding((LinearLayout) rootView, bellStatus, btnCancel, btnToggle,
          dialogBellIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
