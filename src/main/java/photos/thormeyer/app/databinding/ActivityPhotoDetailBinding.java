/*
 * Wraps the photo detail layout, whose root is a FrameLayout, and holds typed references to 25 of
 * its views. A caller gets an instance in one of two ways. The inflate methods build the tree from
 * R.layout.activity_photo_detail and pass it to bind. A caller can also call bind directly on a
 * tree it already has. bind looks up every view by ID and constructs the object only after all 25
 * lookups succeed, so every public field is set and non-null afterwards, and getRoot returns the
 * same root that bind received.
 */
package photos.thormeyer.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import photos.thormeyer.app.R;

public final class ActivityPhotoDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView arrowLeft;

  @NonNull
  public final TextView arrowRight;

  @NonNull
  public final TextView closeBtn;

  @NonNull
  public final TextView exifAperture;

  @NonNull
  public final TextView exifCamera;

  @NonNull
  public final LinearLayout exifCard;

  @NonNull
  public final TextView exifDate;

  @NonNull
  public final TextView exifFocal;

  @NonNull
  public final TextView exifIso;

  @NonNull
  public final TextView exifLens;

  @NonNull
  public final TextView exifLocation;

  @NonNull
  public final TextView exifShutter;

  @NonNull
  public final LinearLayout infoSection;

  @NonNull
  public final NestedScrollView mainScroll;

  @NonNull
  public final TextView photoCounter;

  @NonNull
  public final FrameLayout photoFrame;

  @NonNull
  public final TextView photoText;

  @NonNull
  public final TextView photoTitle;

  @NonNull
  public final LinearLayout rawBtn;

  @NonNull
  public final ImageView rawIcon;

  @NonNull
  public final TextView rawText;

  @NonNull
  public final ImageView scrollArrow;

  @NonNull
  public final LinearLayout scrollHint;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityPhotoDetailBinding(@NonNull FrameLayout rootView, @NonNull TextView arrowLeft,
      @NonNull TextView arrowRight, @NonNull TextView closeBtn, @NonNull TextView exifAperture,
      @NonNull TextView exifCamera, @NonNull LinearLayout exifCard, @NonNull TextView exifDate,
      @NonNull TextView exifFocal, @NonNull TextView exifIso, @NonNull TextView exifLens,
      @NonNull TextView exifLocation, @NonNull TextView exifShutter,
      @NonNull LinearLayout infoSection, @NonNull NestedScrollView mainScroll,
      @NonNull TextView photoCounter, @NonNull FrameLayout photoFrame, @NonNull TextView photoText,
      @NonNull TextView photoTitle, @NonNull LinearLayout rawBtn, @NonNull ImageView rawIcon,
      @NonNull TextView rawText, @NonNull ImageView scrollArrow, @NonNull LinearLayout scrollHint,
      @NonNull LinearLayout toolbar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.arrowLeft = arrowLeft;
    this.arrowRight = arrowRight;
    this.closeBtn = closeBtn;
    this.exifAperture = exifAperture;
    this.exifCamera = exifCamera;
    this.exifCard = exifCard;
    this.exifDate = exifDate;
    this.exifFocal = exifFocal;
    this.exifIso = exifIso;
    this.exifLens = exifLens;
    this.exifLocation = exifLocation;
    this.exifShutter = exifShutter;
    this.infoSection = infoSection;
    this.mainScroll = mainScroll;
    this.photoCounter = photoCounter;
    this.photoFrame = photoFrame;
    this.photoText = photoText;
    this.photoTitle = photoTitle;
    this.rawBtn = rawBtn;
    this.rawIcon = rawIcon;
    this.rawText = rawText;
    this.scrollArrow = scrollArrow;
    this.scrollHint = scrollHint;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  /**
   * Returns the exact FrameLayout handed to bind, typed more narrowly than View.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout_* attributes get no parent to
   * build layout params from. Use the three-argument form when the view will go into a known
   * ViewGroup.
   */
  @NonNull
  public static ActivityPhotoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and optionally attaches, then runs bind on the result. A layout that lacks any
   * expected ID therefore fails here with the same exception that bind throws.
   */
  @NonNull
  public static ActivityPhotoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while leaving the adding to the step below. The returned View is therefore always the layout
    // root and never the parent.
    View root = inflater.inflate(R.layout.activity_photo_detail, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views one at a time, in field order. findChildViewById searches only the
   * descendants of rootView, so an ID on rootView itself would never match.
   */
  @NonNull
  public static ActivityPhotoDetailBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to the error below.
    int id;
    missingId: {
      // id is assigned before each lookup, so after a break it still names the view that was not
      // found. For example, if arrowLeft through exifFocal are present but exifIso is absent, the
      // error names exifIso, and views further down are never searched for.
      id = R.id.arrowLeft;
      TextView arrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (arrowLeft == null) {
        break missingId;
      }

      id = R.id.arrowRight;
      TextView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      TextView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.exifAperture;
      TextView exifAperture = ViewBindings.findChildViewById(rootView, id);
      if (exifAperture == null) {
        break missingId;
      }

      id = R.id.exifCamera;
      TextView exifCamera = ViewBindings.findChildViewById(rootView, id);
      if (exifCamera == null) {
        break missingId;
      }

      id = R.id.exifCard;
      LinearLayout exifCard = ViewBindings.findChildViewById(rootView, id);
      if (exifCard == null) {
        break missingId;
      }

      id = R.id.exifDate;
      TextView exifDate = ViewBindings.findChildViewById(rootView, id);
      if (exifDate == null) {
        break missingId;
      }

      id = R.id.exifFocal;
      TextView exifFocal = ViewBindings.findChildViewById(rootView, id);
      if (exifFocal == null) {
        break missingId;
      }

      id = R.id.exifIso;
      TextView exifIso = ViewBindings.findChildViewById(rootView, id);
      if (exifIso == null) {
        break missingId;
      }

      id = R.id.exifLens;
      TextView exifLens = ViewBindings.findChildViewById(rootView, id);
      if (exifLens == null) {
        break missingId;
      }

      id = R.id.exifLocation;
      TextView exifLocation = ViewBindings.findChildViewById(rootView, id);
      if (exifLocation == null) {
        break missingId;
      }

      id = R.id.exifShutter;
      TextView exifShutter = ViewBindings.findChildViewById(rootView, id);
      if (exifShutter == null) {
        break missingId;
      }

      id = R.id.infoSection;
      LinearLayout infoSection = ViewBindings.findChildViewById(rootView, id);
      if (infoSection == null) {
        break missingId;
      }

      id = R.id.mainScroll;
      NestedScrollView mainScroll = ViewBindings.findChildViewById(rootView, id);
      if (mainScroll == null) {
        break missingId;
      }

      id = R.id.photoCounter;
      TextView photoCounter = ViewBindings.findChildViewById(rootView, id);
      if (photoCounter == null) {
        break missingId;
      }

      id = R.id.photoFrame;
      FrameLayout photoFrame = ViewBindings.findChildViewById(rootView, id);
      if (photoFrame == null) {
        break missingId;
      }

      id = R.id.photoText;
      TextView photoText = ViewBindings.findChildViewById(rootView, id);
      if (photoText == null) {
        break missingId;
      }

      id = R.id.photoTitle;
      TextView photoTitle = ViewBindings.findChildViewById(rootView, id);
      if (photoTitle == null) {
        break missingId;
      }

      id = R.id.rawBtn;
      LinearLayout rawBtn = ViewBindings.findChildViewById(rootView, id);
      if (rawBtn == null) {
        break missingId;
      }

      id = R.id.rawIcon;
      ImageView rawIcon = ViewBindings.findChildViewById(rootView, id);
      if (rawIcon == null) {
        break missingId;
      }

      id = R.id.rawText;
      TextView rawText = ViewBindings.findChildViewById(rootView, id);
      if (rawText == null) {
        break missingId;
      }

      id = R.id.scrollArrow;
      ImageView scrollArrow = ViewBindings.findChildViewById(rootView, id);
      if (scrollArrow == null) {
        break missingId;
      }

      id = R.id.scrollHint;
      LinearLayout scrollHint = ViewBindings.findChildViewById(rootView, id);
      if (scrollHint == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout. Any other root type fails here with a
      // ClassCastException instead of the missing-view error.
      return new ActivityPhotoDetailBinding((FrameLayout) rootView, arrowLeft, arrowRight, closeBtn,
          exifAperture, exifCamera, exifCard, exifDate, exifFocal, exifIso, exifLens, exifLocation,
          exifShutter, infoSection, mainScroll, photoCounter, photoFrame, photoText, photoTitle,
          rawBtn, rawIcon, rawText, scrollArrow, scrollHint, toolbar, viewPager);
    }
    // getResourceName turns the numeric ID into a "package:id/name" string, so the message shows a
    // readable name. For example, if only the pager were absent, the message would end in
    // id/viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
