/*
 * Holds typed references to the views of the activity_gallery layout so an activity can reach them
 * without its own findViewById calls. Either inflate overload creates the view tree and passes its
 * root to bind. bind looks up every required id below that root and calls the private constructor
 * only once all are found, storing them in final fields. getRoot returns that root FrameLayout,
 * the view to hand to setContentView. If any id is absent, bind throws a NullPointerException
 * naming it, so the field list here and the ids in the layout must change together.
 */
package photos.thormeyer.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import org.osmdroid.views.MapView;

import photos.thormeyer.app.R;
import photos.thormeyer.app.activities.PinOverlayView;

/**
 * Instances exist only through bind, so every public field is non-null and points into the same
 * view tree; the fields are final, so a re-inflated layout needs a new binding.
 */
public final class ActivityGalleryBinding implements ViewBinding {
  /**
   * Private; callers read it through getRoot, and it is the same object as rootLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field's declared type must match the class the layout gives that id, because bind
   * assigns the looked-up view to a local of this type and a mismatch throws ClassCastException
   * there instead of the missing-id error.
   */
  @NonNull
  public final TextView arrowLeft;

  @NonNull
  public final TextView arrowRight;

  @NonNull
  public final ImageButton bellBtn;

  @NonNull
  public final ImageButton btnNext;

  @NonNull
  public final ImageButton btnPlay;

  @NonNull
  public final ImageButton btnPrev;

  @NonNull
  public final TextView cCancel;

  /**
   * The binding holds no text or state of its own beyond these references; typed input is read
   * from the EditText itself.
   */
  @NonNull
  public final EditText cEmail;

  @NonNull
  public final EditText cMsg;

  @NonNull
  public final EditText cName;

  @NonNull
  public final TextView cSend;

  /**
   * R.id.closeBtn is the same id constant ActivityMapBinding uses, but each binding searches only
   * the root it was given, so the two never mix.
   */
  @NonNull
  public final TextView closeBtn;

  @NonNull
  public final LinearLayout contactBox;

  @NonNull
  public final LinearLayout contactBtn;

  @NonNull
  public final FrameLayout contactOverlay;

  @NonNull
  public final TextView contactStatus;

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
  public final LinearLayout galleryLayout;

  @NonNull
  public final LinearLayout infoSection;

  @NonNull
  public final LinearLayout lbToolbar;

  @NonNull
  public final FrameLayout lightboxContainer;

  /**
   * A NestedScrollView from androidx, not the framework ScrollView, so code that casts it or
   * listens on it must use that class.
   */
  @NonNull
  public final NestedScrollView mainScroll;

  @NonNull
  public final ImageButton mapBtn;

  /**
   * Separate from closeBtn, since this layout carries both ids.
   */
  @NonNull
  public final TextView mapCloseBtn;

  @NonNull
  public final TextView mapLoading;

  @NonNull
  public final FrameLayout mapOverlay;

  /**
   * An osmdroid MapView held only as a reference; the binding starts, pauses or detaches nothing
   * on it.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final FrameLayout navBar;

  @NonNull
  public final TextView photoCounter;

  @NonNull
  public final FrameLayout photoFrame;

  @NonNull
  public final TextView photoText;

  @NonNull
  public final TextView photoTitle;

  /**
   * Declared with the app's own PinOverlayView type, so moving or renaming that class changes this
   * field, the constructor and the matching lookup in bind.
   */
  @NonNull
  public final PinOverlayView pinOverlay;

  @NonNull
  public final LinearLayout rawBtn;

  @NonNull
  public final ImageView rawIcon;

  @NonNull
  public final TextView rawText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as plain View, so only View methods are available without a further cast.
   */
  @NonNull
  public final View redSquare;

  /**
   * Not looked up: bind fills it with the root view itself, so it is the very object getRoot
   * returns.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ImageView scrollArrow;

  @NonNull
  public final LinearLayout scrollHint;

  @NonNull
  public final FrameLayout splashOverlay;

  @NonNull
  public final ImageButton themeBtn;

  /**
   * A ViewPager2 from androidx, which takes a RecyclerView.Adapter for its pages.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so bind is the only way in; it stores references without checking them and relies on
   * bind having rejected any missing view first.
   */
  private ActivityGalleryBinding(@NonNull FrameLayout rootView, @NonNull TextView arrowLeft,
      @NonNull TextView arrowRight, @NonNull ImageButton bellBtn, @NonNull ImageButton btnNext,
      @NonNull ImageButton btnPlay, @NonNull ImageButton btnPrev, @NonNull TextView cCancel,
      @NonNull EditText cEmail, @NonNull EditText cMsg, @NonNull EditText cName,
      @NonNull TextView cSend, @NonNull TextView closeBtn, @NonNull LinearLayout contactBox,
      @NonNull LinearLayout contactBtn, @NonNull FrameLayout contactOverlay,
      @NonNull TextView contactStatus, @NonNull TextView exifAperture, @NonNull TextView exifCamera,
      @NonNull LinearLayout exifCard, @NonNull TextView exifDate, @NonNull TextView exifFocal,
      @NonNull TextView exifIso, @NonNull TextView exifLens, @NonNull TextView exifLocation,
      @NonNull TextView exifShutter, @NonNull LinearLayout galleryLayout,
      @NonNull LinearLayout infoSection, @NonNull LinearLayout lbToolbar,
      @NonNull FrameLayout lightboxContainer, @NonNull NestedScrollView mainScroll,
      @NonNull ImageButton mapBtn, @NonNull TextView mapCloseBtn, @NonNull TextView mapLoading,
      @NonNull FrameLayout mapOverlay, @NonNull MapView mapView, @NonNull FrameLayout navBar,
      @NonNull TextView photoCounter, @NonNull FrameLayout photoFrame,
      @NonNull TextView photoText, @NonNull TextView photoTitle,
      @NonNull PinOverlayView pinOverlay, @NonNull LinearLayout rawBtn, @NonNull ImageView rawIcon,
      @NonNull TextView rawText, @NonNull RecyclerView recyclerView, @NonNull View redSquare,
      @NonNull FrameLayout rootLayout, @NonNull ImageView scrollArrow,
      @NonNull LinearLayout scrollHint, @NonNull FrameLayout splashOverlay,
      @NonNull ImageButton themeBtn, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.arrowLeft = arrowLeft;
    this.arrowRight = arrowRight;
    this.bellBtn = bellBtn;
    this.btnNext = btnNext;
    this.btnPlay = btnPlay;
    this.btnPrev = btnPrev;
    this.cCancel = cCancel;
    this.cEmail = cEmail;
    this.cMsg = cMsg;
    this.cName = cName;
    this.cSend = cSend;
    this.closeBtn = closeBtn;
    this.contactBox = contactBox;
    this.contactBtn = contactBtn;
    this.contactOverlay = contactOverlay;
    this.contactStatus = contactStatus;
    this.exifAperture = exifAperture;
    this.exifCamera = exifCamera;
    this.exifCard = exifCard;
    this.exifDate = exifDate;
    this.exifFocal = exifFocal;
    this.exifIso = exifIso;
    this.exifLens = exifLens;
    this.exifLocation = exifLocation;
    this.exifShutter = exifShutter;
    this.galleryLayout = galleryLayout;
    this.infoSection = infoSection;
    this.lbToolbar = lbToolbar;
    this.lightboxContainer = lightboxContainer;
    this.mainScroll = mainScroll;
    this.mapBtn = mapBtn;
    this.mapCloseBtn = mapCloseBtn;
    this.mapLoading = mapLoading;
    this.mapOverlay = mapOverlay;
    this.mapView = mapView;
    this.navBar = navBar;
    this.photoCounter = photoCounter;
    this.photoFrame = photoFrame;
    this.photoText = photoText;
    this.photoTitle = photoTitle;
    this.pinOverlay = pinOverlay;
    this.rawBtn = rawBtn;
    this.rawIcon = rawIcon;
    this.rawText = rawText;
    this.recyclerView = recyclerView;
    this.redSquare = redSquare;
    this.rootLayout = rootLayout;
    this.scrollArrow = scrollArrow;
    this.scrollHint = scrollHint;
    this.splashOverlay = splashOverlay;
    this.themeBtn = themeBtn;
    this.viewPager = viewPager;
  }

  /**
   * Declared as FrameLayout instead of View because bind casts the root to that type; the result
   * is the view for setContentView or for adding to a parent.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams
   * here and the root is not attached anywhere.
   */
  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes attachToParent false, so the null parent never reaches addView.
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the inflater build LayoutParams for the root from its layout_
   * attributes, while attachToParent true with a null parent throws NullPointerException at
   * addView.
   */
  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root; with true it
    // would return parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_gallery, parent, false);
    if (attachToParent) {
      // Added before bind runs, so if bind then throws, root stays attached to parent.
      parent.addView(root);
    }
    // Both overloads end here, so the same missing-id checks apply whether or not root was
    // attached.
    return bind(root);
  }

  /**
   * Accepts any view, including one the caller inflated itself. ViewBindings.findChildViewById
   * searches only the root's descendants and returns null when the root is not a ViewGroup, in
   * which case the first lookup already fails with the arrowLeft id.
   */
  @NonNull
  public static ActivityGalleryBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error below.
    int id;
    // Lookups run in a fixed order, so only the first missing id is reported: with both mapView
    // and viewPager absent, the message names mapView. If an id occurs more than once, the first
    // match in a depth-first walk of the children is taken.
    missingId: {
      id = R.id.arrowLeft;
      TextView arrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (arrowLeft == null) {
        // break leaves the labelled block, skipping every later lookup and the constructor.
        break missingId;
      }

      id = R.id.arrowRight;
      TextView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.bellBtn;
      ImageButton bellBtn = ViewBindings.findChildViewById(rootView, id);
      if (bellBtn == null) {
        break missingId;
      }

      id = R.id.btnNext;
      ImageButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      ImageButton btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btnPrev;
      ImageButton btnPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnPrev == null) {
        break missingId;
      }

      id = R.id.cCancel;
      TextView cCancel = ViewBindings.findChildViewById(rootView, id);
      if (cCancel == null) {
        break missingId;
      }

      id = R.id.cEmail;
      EditText cEmail = ViewBindings.findChildViewById(rootView, id);
      if (cEmail == null) {
        break missingId;
      }

      id = R.id.cMsg;
      EditText cMsg = ViewBindings.findChildViewById(rootView, id);
      if (cMsg == null) {
        break missingId;
      }

      id = R.id.cName;
      EditText cName = ViewBindings.findChildViewById(rootView, id);
      if (cName == null) {
        break missingId;
      }

      id = R.id.cSend;
      TextView cSend = ViewBindings.findChildViewById(rootView, id);
      if (cSend == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      TextView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.contactBox;
      LinearLayout contactBox = ViewBindings.findChildViewById(rootView, id);
      if (contactBox == null) {
        break missingId;
      }

      id = R.id.contactBtn;
      LinearLayout contactBtn = ViewBindings.findChildViewById(rootView, id);
      if (contactBtn == null) {
        break missingId;
      }

      id = R.id.contactOverlay;
      FrameLayout contactOverlay = ViewBindings.findChildViewById(rootView, id);
      if (contactOverlay == null) {
        break missingId;
      }

      id = R.id.contactStatus;
      TextView contactStatus = ViewBindings.findChildViewById(rootView, id);
      if (contactStatus == null) {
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

      // Every lookup walks the tree from the root again, so the cost of bind grows with the number
      // of fields times the size of the layout.
      id = R.id.galleryLayout;
      LinearLayout galleryLayout = ViewBindings.findChildViewById(rootView, id);
      if (galleryLayout == null) {
        break missingId;
      }

      id = R.id.infoSection;
      LinearLayout infoSection = ViewBindings.findChildViewById(rootView, id);
      if (infoSection == null) {
        break missingId;
      }

      id = R.id.lbToolbar;
      LinearLayout lbToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lbToolbar == null) {
        break missingId;
      }

      id = R.id.lightboxContainer;
      FrameLayout lightboxContainer = ViewBindings.findChildViewById(rootView, id);
      if (lightboxContainer == null) {
        break missingId;
      }

      id = R.id.mainScroll;
      NestedScrollView mainScroll = ViewBindings.findChildViewById(rootView, id);
      if (mainScroll == null) {
        break missingId;
      }

      id = R.id.mapBtn;
      ImageButton mapBtn = ViewBindings.findChildViewById(rootView, id);
      if (mapBtn == null) {
        break missingId;
      }

      id = R.id.mapCloseBtn;
      TextView mapCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (mapCloseBtn == null) {
        break missingId;
      }

      id = R.id.mapLoading;
      TextView mapLoading = ViewBindings.findChildViewById(rootView, id);
      if (mapLoading == null) {
        break missingId;
      }

      id = R.id.mapOverlay;
      FrameLayout mapOverlay = ViewBindings.findChildViewById(rootView, id);
      if (mapOverlay == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.navBar;
      FrameLayout navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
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

      id = R.id.pinOverlay;
      PinOverlayView pinOverlay = ViewBindings.findChildViewById(rootView, id);
      if (pinOverlay == null) {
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

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The plain View type accepts whatever class the layout uses under redSquare, so this lookup
      // can fail only by absence.
      id = R.id.redSquare;
      View redSquare = ViewBindings.findChildViewById(rootView, id);
      if (redSquare == null) {
        break missingId;
      }

      // The root is cast, not searched for, because findChildViewById never matches the root
      // itself; a root that is a ViewGroup but not a FrameLayout passes all earlier lookups and
      // throws ClassCastException here.
      FrameLayout rootLayout = (FrameLayout) rootView;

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

      id = R.id.splashOverlay;
      FrameLayout splashOverlay = ViewBindings.findChildViewById(rootView, id);
      if (splashOverlay == null) {
        break missingId;
      }

      id = R.id.themeBtn;
      ImageButton themeBtn = ViewBindings.findChildViewById(rootView, id);
      if (themeBtn == null) {
        break missingId;
      }

      // Last lookup; reaching the return means every field is non-null.
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView for getRoot and once as rootLayout.
      return new ActivityGalleryBinding((FrameLayout) rootView, arrowLeft, arrowRight, bellBtn,
          btnNext, btnPlay, btnPrev, cCancel, cEmail, cMsg, cName, cSend, closeBtn, contactBox,
          contactBtn, contactOverlay, contactStatus, exifAperture, exifCamera, exifCard, exifDate,
          exifFocal, exifIso, exifLens, exifLocation, exifShutter, galleryLayout, infoSection,
          lbToolbar, lightboxContainer, mainScroll, mapBtn, mapCloseBtn, mapLoading, mapOverlay,
          mapView, navBar, photoCounter, photoFrame, photoText, photoTitle, pinOverlay, rawBtn,
          rawIcon, rawText, recyclerView, redSquare, rootLayout, scrollArrow, scrollHint,
          splashOverlay, themeBtn, viewPager);
    }
    // getResourceName returns the package:type/entry form, so for mapView the message ends in
    // ":id/mapView".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces at bind time, before any field could be used, instead of later at the
    // first access of a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
