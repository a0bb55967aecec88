/*
 * Holds typed references to the four required views of the activity_map layout. inflate creates
 * the tree and passes its root to bind, which looks up each id below that root and constructs the
 * binding only when all are present. getRoot returns that root as a FrameLayout. A missing id ends
 * bind with a NullPointerException naming it.
 */
package photos.thormeyer.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.osmdroid.views.MapView;

import photos.thormeyer.app.R;
import photos.thormeyer.app.activities.PinOverlayView;

public final class ActivityMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView closeBtn;

  @NonNull
  public final TextView mapLoading;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final PinOverlayView pinOverlay;

  private ActivityMapBinding(@NonNull FrameLayout rootView, @NonNull TextView closeBtn,
      @NonNull TextView mapLoading, @NonNull MapView mapView,
      @NonNull PinOverlayView pinOverlay) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.mapLoading = mapLoading;
    this.mapView = mapView;
    this.pinOverlay = pinOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that root, not parent, comes back; attaching is done by
    // hand, and attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error below.
    int id;
    // Order decides the report: with mapView and pinOverlay both absent, the message names
    // mapView, and a root that is not a ViewGroup fails on closeBtn first.
    missingId: {
      id = R.id.closeBtn;
      TextView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.mapLoading;
      TextView mapLoading = ViewBindings.findChildViewById(rootView, id);
      if (mapLoading == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.pinOverlay;
      PinOverlayView pinOverlay = ViewBindings.findChildViewById(rootView, id);
      if (pinOverlay == null) {
        break missingId;
      }

      // A root that is a ViewGroup but not a FrameLayout passes all four lookups and then throws
      // ClassCastException at this cast.
      return new ActivityMapBinding((FrameLayout) rootView, closeBtn, mapLoading, mapView,
          pinOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
