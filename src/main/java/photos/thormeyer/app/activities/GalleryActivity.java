/*
 * Runs the app's single screen: a scrolling photo list, a full-screen lightbox pager with photo
 * details, a contact form, a map of geotagged photos, a bell that switches a push topic
 * subscription, and a streamed music player. Photos come from ApiClient.getPhotos in onResume and
 * openMap and are stored in PhotoCache.photos; the list, the pager and the map pins all address
 * photos by their position in that list. Successful onResume fetches are also written to
 * SharedPreferences, and that copy is read back when a fetch fails. onCreate must run initGallery,
 * initLightbox and initContact before applyTheme and showPhotos, because those methods use the
 * views the init methods look up. The theme and bell choices are saved in the "app_prefs"
 * preferences and applied again on create and resume.
 */
package photos.thormeyer.app.activities;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import photos.thormeyer.app.R;
import photos.thormeyer.app.adapters.PhotoAdapter;
import photos.thormeyer.app.adapters.PhotoPagerAdapter;
import photos.thormeyer.app.api.ApiClient;
import photos.thormeyer.app.models.Photo;

public class GalleryActivity extends AppCompatActivity {

    /**
     * ARGB background and foreground colours for the light and dark themes; themed views pick one
     * of each pair by isDark.
     */
    private static final int BG_LIGHT = 0xFFE8E6E1;
    private static final int BG_DARK  = 0xFF0E0E0E;
    private static final int FG_LIGHT = 0xFF111111;
    private static final int FG_DARK  = 0xFFE0DDD6;

    /**
     * Prefix for the music paths in PLAYLIST; playTrack joins it with column 1 of a row to build
     * the stream address.
     */
    private static final String   BASE                = "https://gallery-site.example/";
    /**
     * 5 * 60 * 1000 = 300000 ms. onResume fetches again only when the list is empty or the last
     * successful fetch is older than this.
     */
    private static final long     FETCH_INTERVAL_MS   = 5L * 60 * 1000;

    /**
     * Each row is {display title, path relative to BASE}. nextTrack and prevTrack wrap
     * currentTrack modulo the row count (12 here), so from index 11 the next track is 0.
     */
    private static final String[][] PLAYLIST = {
        {"Red Crystal Castles",   "music/Sektorjazza - Red crystal castles (slowed _ reverb).mp3"},
        {"The Oath",              "music/The Oath.mp3"},
        {"Erde aus Erde",         "music/Erde aus Erde.mp3"},
        {"Lemon Glow",            "music/beach house - lemon glow (slowed + reverb).mp3"},
        {"Naturkraft",            "music/Horn - Naturkraft.mp3"},
        {"Words Unspoken",        "music/Night in Athens - Words Unspoken (Official Video).mp3"},
        {"White Mustang",         "music/Lana Del Rey - White Mustang (Lyrics).mp3"},
        {"Disappear",             "music/Disappear.mp3"},
        {"Geweihtes Land",        "music/LEGER.mp3"},
        {"Old Money",             "music/Lana Del Rey Old Money ( lyrics ).mp3"},
        {"Goth",                  "music/Goth (Slowed + Reverb).mp3"},
        {"Uropia O Morte",        "music/Uropia O Morte.mp3"},
    };

    /**
     * Views looked up once in initGallery, initLightbox and initContact and kept for the
     * activity's lifetime.
     */
    private FrameLayout          rootLayout, navBar, lightboxContainer;
    private FrameLayout          contactOverlay;
    private FrameLayout          splashOverlay;
    private RecyclerView         recyclerView;
    private ViewPager2           viewPager;
    private NestedScrollView     mainScroll;
    private View                 scrollHint, lbToolbar, rawBtn;
    private TextView             closeBtn, photoTitle, photoText, photoCounter;
    private View                 photoFrame;

    private LinearLayout exifCard;
    private TextView     exifCamera, exifLens, exifFocal, exifAperture,
                         exifShutter, exifIso, exifDate, exifLocation;
    private ImageButton  mapBtn, themeBtn, bellBtn, btnPlay, btnPrev, btnNext;
    /**
     * mapOverlay, pinOverlay and mapView stay null until the first openMap, which is why
     * onBackPressed, onPause and onResume check them before use.
     */
    private FrameLayout  mapOverlay;
    private PinOverlayView pinOverlay;
    private org.osmdroid.views.MapView mapView;
    /**
     * Not assigned anywhere in this class, so hideSplash's cancel step runs only if something else
     * sets it.
     */
    private ObjectAnimator pulseAnimator;

    /**
     * True while the pager shows the raw variant of the current photo; every lightbox open and
     * every page change resets it to false.
     */
    private boolean        showingRaw        = false;
    private boolean        lightboxFromMap   = false; // opened from map — don't reopen gallery on close
    /**
     * Wall-clock millis of the last successful fetch in onResume. The initial 0 makes the first
     * interval check pass.
     */
    private long           lastFetchTime     = 0;
    /**
     * Guards the one-time osmdroid setup in openMap so tile source, zoom, centre and listeners are
     * set only once.
     */
    private boolean        mapInitialized    = false;
    private boolean        isDark            = false;
    private boolean        bellOn            = true;
    private MediaPlayer    mediaPlayer;
    /**
     * Index into PLAYLIST, kept in 0..length-1 by the modular wrap in nextTrack and prevTrack.
     */
    private int            currentTrack      = 0;
    /**
     * Set true only when a prepared track has started. Between a play tap and preparation it is
     * still false, so another tap calls playTrack again instead of pausing.
     */
    private boolean        isPlaying         = false;


    /**
     * Null until the first showPhotos. showPhotos uses this to tell a first display from a
     * rebuild, and onResume uses it to show photos already in PhotoCache without fetching.
     */
    private PhotoAdapter        adapter;
    /**
     * Kept so the previous lightbox callback can be unregistered; otherwise each open would add
     * another listener updating the same views.
     */
    private ViewPager2.OnPageChangeCallback pageCallback; // the open lightbox's, replaced on each open
    private android.content.SharedPreferences prefs;

    private boolean splashHidden = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Forces app-compat night mode off so day resources are always used; the dark look comes
        // only from the saved dark_mode flag and the explicit colours below.
        androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(
                androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO);
        prefs = getSharedPreferences("app_prefs", MODE_PRIVATE);
        isDark = prefs.getBoolean("dark_mode", false);
        // setTheme has to run before super.onCreate and setContentView so the dark theme applies
        // to the window and the inflated layout.
        if (isDark) setTheme(R.style.Theme_ThorMeyerPhotos_Dark);
        super.onCreate(savedInstanceState);
        // getSplashScreen exists only from API 31. The listener removes the system splash view as
        // soon as its exit starts, so it plays no exit animation.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            try {
                getSplashScreen().setOnExitAnimationListener(splashScreenView -> {
                    splashScreenView.remove();
                });
            } catch (Exception e) {
                // Splash screen API nicht verfügbar — kein Problem
            }
        }
        // Window background and system bars get the theme colour before the layout is inflated, so
        // the first frame already matches. Window animations are set to 0, which turns them off.
        int bg = isDark ? BG_DARK : BG_LIGHT;
        getWindow().setBackgroundDrawable(new ColorDrawable(bg));
        getWindow().setStatusBarColor(bg);
        getWindow().setNavigationBarColor(bg);
        getWindow().setWindowAnimations(0);
        setContentView(R.layout.activity_gallery);
        // The order matters: the init methods look up the views that applyTheme, showPhotos and
        // updateBellIcon then use.
        initSplash();
        initGallery();
        initLightbox();
        initContact();
        applyTheme();
        // Photos already in PhotoCache.photos are shown at once, without waiting for a network
        // round trip.
        if (!PhotoCache.photos.isEmpty()) showPhotos(PhotoCache.photos);
        // Bell-Status laden
        bellOn = prefs.getBoolean("bell_on", true);
        // Needed because initGallery and applyTheme drew the bell icon before bellOn was read from
        // preferences.
        updateBellIcon();

        // Notification-Permission anfragen (API 33+)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            if (checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 is what onRequestPermissionsResult checks before subscribing
                // after a grant.
                requestPermissions(new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, 1);
            }
        }

        // The token is only logged here; it is not stored or sent anywhere in this class.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        android.util.Log.d("FCM_TOKEN", "Token received");
                    } else {
                        android.util.Log.e("FCM_TOKEN", "Failed to get token", task.getException());
                    }
                });

// Default: an — Topic subscriben wenn Bell an
        if (bellOn) {
            // Subscribes on every create while the bell is on, so a preference saved as on is kept
            // in step with the topic.
            FirebaseMessaging.getInstance().subscribeToTopic("new_photos")
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            android.util.Log.d("FCM", "Subscribed to new_photos");
                        } else {
                            android.util.Log.e("FCM", "Subscribe failed", task.getException());
                        }
                    });
        }
        // Runs last because it attaches listeners to btnPlay, btnPrev and btnNext, which
        // initGallery looked up.
        setupMusic();
    }

    // =========================================================================
    // Splash (loading screen with red square)
    // =========================================================================

    private void initSplash() {
        // The overlay is coloured to the theme, then hidden at once and marked hidden, so the
        // contact button shows without waiting for any photos.
        splashOverlay = findViewById(R.id.splashOverlay);
        int bg = isDark ? BG_DARK : BG_LIGHT;
        splashOverlay.setBackgroundColor(bg);
        // Hide splash overlay

        splashOverlay.setVisibility(View.GONE);
        splashHidden = true;

        // Contact button immediately visible
        View contactBtn = findViewById(R.id.contactBtn);
          if (contactBtn != null) contactBtn.setVisibility(View.VISIBLE);
    }


    /**
     * Returns at once unless the overlay is visible, so repeated calls, including the one queued
     * by showPhotos, do nothing once it is gone.
     */
    private void hideSplash() {
        if (splashOverlay == null || splashOverlay.getVisibility() != View.VISIBLE) return;
        if (pulseAnimator != null) { pulseAnimator.cancel(); pulseAnimator = null; }
        View redSquare = findViewById(R.id.redSquare);
        // Without the red square the whole overlay just fades out over 300 ms.
        if (redSquare == null) {
            splashOverlay.animate().alpha(0f).setDuration(300)
                    .withEndAction(() -> splashOverlay.setVisibility(View.GONE))
                    .start();
            return;
        }
        // Shrinks the red square over 150 ms, then fades the overlay over 300 ms, so about 450 ms
        // pass before the overlay is gone and the contact button is shown.
        redSquare.animate().scaleX(0f).scaleY(0f).setDuration(150)
                .withEndAction(() -> {
                    redSquare.setVisibility(View.GONE);
                    splashOverlay.animate().alpha(0f).setDuration(300)
                            .withEndAction(() -> {
                                splashOverlay.setVisibility(View.GONE);
                                View contactBtn = findViewById(R.id.contactBtn);
                                if (contactBtn != null) contactBtn.setVisibility(View.VISIBLE);
                            })
                            .start();
                })
                .start();
    }

    // =========================================================================
    // Gallery
    // =========================================================================

    private void initGallery() {
        rootLayout    = findViewById(R.id.rootLayout);
        navBar        = findViewById(R.id.navBar);
        recyclerView  = findViewById(R.id.recyclerView);
        mapBtn        = findViewById(R.id.mapBtn);
        bellBtn       = findViewById(R.id.bellBtn);
        themeBtn      = findViewById(R.id.themeBtn);
        btnPlay  = findViewById(R.id.btnPlay);
        btnPrev  = findViewById(R.id.btnPrev);
        btnNext  = findViewById(R.id.btnNext);

        // A vertical list; PhotoAdapter supplies the rows and reports taps with the row index.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The flash runs 80 ms up to full alpha and 200 ms back to 0.4. openMap is called right
        // away and does not wait for the animation.
        mapBtn.setOnClickListener(v -> {
            // Kurzes Tap-Feedback: flash zu vollem Alpha, dann zurück
            mapBtn.animate().alpha(1f).setDuration(80).withEndAction(() ->
                    mapBtn.animate().alpha(0.4f).setDuration(200).start()).start();
            openMap();
        });
        // Saves the new state, redraws the icon and changes the FCM topic subscription to match.
        // showBellDialog's toggle does the same steps.
        bellBtn.setOnClickListener(v -> {
            bellOn = !bellOn;
            prefs.edit().putBoolean("bell_on", bellOn).apply();
            updateBellIcon();

            if (bellOn) {
                FirebaseMessaging.getInstance().subscribeToTopic("new_photos");
            } else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic("new_photos");
            }
        });
        // Saves the flag and recolours the views in place without recreating the activity.
        // setTheme is applied only on create.
        themeBtn.setOnClickListener(v -> {
            isDark = !isDark;
            prefs.edit().putBoolean("dark_mode", isDark).apply();
            applyTheme();
        });
    }

    /**
     * Recolours only the window and the main gallery views. The contact box is coloured in
     * openContact and the map in updateMapTheme, each when it opens. Throws if called before
     * initGallery has looked up these views.
     */
    private void applyTheme() {
        int bg = isDark ? BG_DARK : BG_LIGHT;
        int fg = isDark ? FG_DARK : FG_LIGHT;
        getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(bg));
        getWindow().setStatusBarColor(bg);
        getWindow().setNavigationBarColor(bg);
        rootLayout.setBackgroundColor(bg);
        navBar.setBackgroundColor(bg);
        recyclerView.setBackgroundColor(bg);
        mapBtn.setColorFilter(fg, android.graphics.PorterDuff.Mode.SRC_IN);

        themeBtn.setColorFilter(fg, android.graphics.PorterDuff.Mode.SRC_IN);
        btnPrev.setColorFilter(fg, android.graphics.PorterDuff.Mode.SRC_IN);
        btnPlay.setColorFilter(fg, android.graphics.PorterDuff.Mode.SRC_IN);
        btnNext.setColorFilter(fg, android.graphics.PorterDuff.Mode.SRC_IN);
        // Sun icon in light mode, moon in dark mode.
        themeBtn.setImageResource(isDark ? R.drawable.ic_moon : R.drawable.ic_sun);
        // The bell tint depends on the foreground colour, so it is redrawn with each theme change.
        updateBellIcon();
    }

    /**
     * Builds a fresh adapter on every call. A tapped row passes its index to openLightbox, which
     * reads the same index from PhotoCache.photos.
     */
    private void showPhotos(List<Photo> photos) {
        if (!splashHidden) {
            splashHidden = true;
        }

        // Worked out before adapter is replaced, because the new adapter makes it non-null.
        boolean firstShow = adapter == null;
        adapter = new PhotoAdapter(photos, (photo, index) -> {
            openLightbox(index);
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setBackgroundColor(isDark ? BG_DARK : BG_LIGHT);
        // On a rebuild, scrolls back to the last opened photo. Index 0 is skipped because a new
        // adapter already starts at the top. The post waits until the list has laid out the new
        // rows.
        if (!firstShow && PhotoCache.scrollIndex > 0) {
            recyclerView.post(() -> recyclerView.scrollToPosition(PhotoCache.scrollIndex));
        }
        if (firstShow) {
            // Two nested posts delay hideSplash by two main-thread message turns, after the layout
            // work queued by setAdapter.
            recyclerView.post(() -> recyclerView.post(() -> hideSplash()));
        }
    }

    // =========================================================================
    // Lightbox
    // =========================================================================

    private void initLightbox() {
        lightboxContainer = findViewById(R.id.lightboxContainer);
        viewPager         = findViewById(R.id.viewPager);
        mainScroll        = findViewById(R.id.mainScroll);
        scrollHint      = findViewById(R.id.scrollHint);
        lbToolbar       = findViewById(R.id.lbToolbar);
        rawBtn          = findViewById(R.id.rawBtn);
        closeBtn        = findViewById(R.id.closeBtn);
        photoFrame        = findViewById(R.id.photoFrame);
        photoTitle        = findViewById(R.id.photoTitle);
        photoCounter      = findViewById(R.id.photoCounter);
        photoText         = findViewById(R.id.photoText);
        exifCard          = findViewById(R.id.exifCard);
        exifCamera        = findViewById(R.id.exifCamera);
        exifLens          = findViewById(R.id.exifLens);
        exifFocal         = findViewById(R.id.exifFocal);
        exifAperture      = findViewById(R.id.exifAperture);
        exifShutter       = findViewById(R.id.exifShutter);
        exifIso           = findViewById(R.id.exifIso);
        exifDate          = findViewById(R.id.exifDate);
        exifLocation      = findViewById(R.id.exifLocation);

        closeBtn.setOnClickListener(v -> closeLightbox());

        // Flips raw mode, highlights the button and rebinds only the visible page. The cast relies
        // on openLightbox having set a PhotoPagerAdapter, which it does before the lightbox is
        // shown.
        rawBtn.setOnClickListener(v -> {
            showingRaw = !showingRaw;
            rawBtn.setAlpha(showingRaw ? 1f : 0.7f);
            rawBtn.setBackgroundResource(showingRaw ? R.drawable.bg_toolbar_btn_active : R.drawable.bg_toolbar_btn);
            PhotoPagerAdapter pa = (PhotoPagerAdapter) viewPager.getAdapter();
            pa.setShowRaw(showingRaw);
            pa.notifyItemChanged(viewPager.getCurrentItem());
        });

        // Both arrows move one page and stop at the ends. With 10 photos, the right arrow does
        // nothing at index 9 because 9 is not less than 10 - 1.
        findViewById(R.id.arrowLeft).setOnClickListener(v -> {
            int pos = viewPager.getCurrentItem();
            if (pos > 0) viewPager.setCurrentItem(pos - 1);
        });
        findViewById(R.id.arrowRight).setOnClickListener(v -> {
            int pos = viewPager.getCurrentItem();
            if (pos < PhotoCache.photos.size() - 1) viewPager.setCurrentItem(pos + 1);
        });

        // Scrolls by one screen height. openLightbox makes photoFrame exactly that tall, so the
        // info section ends up at the top of the screen.
        scrollHint.setOnClickListener(v -> {
            View info = findViewById(R.id.infoSection);
            if (info != null) info.setVisibility(View.VISIBLE);
            mainScroll.smoothScrollTo(0, getResources().getDisplayMetrics().heightPixels);
        });

        // Info section
        View   infoSection   = findViewById(R.id.infoSection);

        // Three thresholds on scroll offset y: the toolbar hides above 5 px, the info section
        // shows above 20 px and the hint hides above 50 px. For example, at y = 30 the toolbar is
        // hidden and the info is visible, while the hint still shows.
        mainScroll.setOnScrollChangeListener(
                (NestedScrollView.OnScrollChangeListener) (v, x, y, ox, oy) -> {
                    // scrollHint verschwindet sobald Info nach oben zeigt
                    scrollHint.setVisibility(y > 50 ? View.GONE : View.VISIBLE);
                    // Toolbar verschwindet sobald man nach unten scrollt
                    lbToolbar.setVisibility(y > 5 ? View.INVISIBLE : View.VISIBLE);
                    // Info erst nach dem Scrollen sichtbar
                    if (infoSection != null)
                        infoSection.setVisibility(y > 20 ? View.VISIBLE : View.INVISIBLE);
                });

        // Also updates the toolbar during drag moves. Returning false leaves the touch to the
        // scroll view so scrolling still works.
        mainScroll.setOnTouchListener((v, event) -> {
            if (event.getAction() == android.view.MotionEvent.ACTION_MOVE) {
                int y = mainScroll.getScrollY();
                // Toolbar verschwindet sobald man nach unten scrollt
                lbToolbar.setVisibility(y > 5 ? View.INVISIBLE : View.VISIBLE);
            }
            return false; // Touch nicht konsumieren
        });

        // Moves the arrow 0 → 8 → 0 px and fades it 0.6 → 1 → 0.6, both over 2.5 s and repeating
        // without end. Started once here, it runs for the activity's lifetime.
        View scrollArrow = findViewById(R.id.scrollArrow);
        if (scrollArrow != null) {
            ObjectAnimator bounce = ObjectAnimator.ofFloat(scrollArrow, "translationY", 0f, 8f, 0f);
            bounce.setDuration(2500);
            bounce.setRepeatCount(ObjectAnimator.INFINITE);
            bounce.setInterpolator(new android.view.animation.AccelerateDecelerateInterpolator());
            bounce.start();
            ObjectAnimator fade = ObjectAnimator.ofFloat(scrollArrow, "alpha", 0.6f, 1f, 0.6f);
            fade.setDuration(2500);
            fade.setRepeatCount(ObjectAnimator.INFINITE);
            fade.start();
        }
    }

    /**
     * Both indices are set: currentIndex feeds the counter, and scrollIndex is where the list
     * scrolls back to after the lightbox closes.
     */
    private void openLightbox(int index) {
        PhotoCache.currentIndex  = index;
        PhotoCache.scrollIndex   = index;
        showingRaw    = false;

        // Posted so the frame already has layout params. Its height is set to the screen height,
        // so the photo fills the first screen and the info sits below it.
        photoFrame.post(() -> {
            ViewGroup.LayoutParams lp = photoFrame.getLayoutParams();
            lp.height = getResources().getDisplayMetrics().heightPixels;
            photoFrame.setLayoutParams(lp);
        });
        // A new pager adapter over the current PhotoCache.photos on each open. Passing false jumps
        // to the tapped index without a slide animation.
        PhotoPagerAdapter pa = new PhotoPagerAdapter(PhotoCache.photos);
        viewPager.setAdapter(pa);
        viewPager.setCurrentItem(index, false);
        // ViewPager2's first child is its internal RecyclerView. Once the pager has built it, the
        // post turns off its overscroll glow.
        viewPager.post(() -> {
            if (viewPager.getChildAt(0) instanceof RecyclerView) {
                ((RecyclerView) viewPager.getChildAt(0)).setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
        });

        // Registered after the jump to the tapped index, so the first page's details come from the
        // explicit updateLightboxInfo call below, not from this callback.
        if (pageCallback != null) viewPager.unregisterOnPageChangeCallback(pageCallback);
        pageCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int pos) {
                // currentIndex must be updated before updateLightboxInfo, because the counter text
                // reads it.
                PhotoCache.currentIndex = pos;
                showingRaw = false;
                // Each page change leaves raw mode, rebinds that page, refreshes the details,
                // scrolls back to the photo and hides the info section again.
                PhotoPagerAdapter adapter = (PhotoPagerAdapter) viewPager.getAdapter();
                adapter.setShowRaw(false);

                adapter.notifyItemChanged(pos);
                updateLightboxInfo(PhotoCache.photos.get(pos));

                // Reset scroll & raw button
                mainScroll.scrollTo(0, 0);
                rawBtn.setAlpha(0.7f);
                rawBtn.setBackgroundResource(R.drawable.bg_toolbar_btn);

                View info = findViewById(R.id.infoSection);
                if (info != null) info.setVisibility(View.INVISIBLE);
            }
        };
        viewPager.registerOnPageChangeCallback(pageCallback);

        updateLightboxInfo(PhotoCache.photos.get(index));
        mainScroll.scrollTo(0, 0);

        // Fades in from alpha 0 and grows from 0.97 to full scale over 250 ms. The contact button
        // is hidden while the lightbox is open.
        lbToolbar.setVisibility(View.VISIBLE);
        scrollHint.setVisibility(View.VISIBLE);
        findViewById(R.id.contactBtn).setVisibility(View.INVISIBLE);
        lightboxContainer.setVisibility(View.VISIBLE);
        lightboxContainer.setAlpha(0f);
        lightboxContainer.setScaleX(0.97f);
        lightboxContainer.setScaleY(0.97f);
        lightboxContainer.animate()
                .alpha(1f).scaleX(1f).scaleY(1f)
                .setDuration(250)
                .setInterpolator(new DecelerateInterpolator())
                .start();
        // Immersive sticky with fullscreen and hide-navigation hides the status and navigation
        // bars until closeLightbox clears the flags.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

    }

    /**
     * Plays the opening animation in reverse over 200 ms. Everything else waits for the end
     * action, so the container stays visible until the fade is done.
     */
    private void closeLightbox() {
        lightboxContainer.animate()
                .alpha(0f).scaleX(0.97f).scaleY(0.97f)
                .setDuration(200)
                .setInterpolator(new AccelerateInterpolator())
                .withEndAction(() -> {
                    lightboxContainer.setVisibility(View.GONE);
                    // Scale is reset to 1 so the hidden container is not left shrunk.
                    lightboxContainer.setScaleX(1f);
                    lightboxContainer.setScaleY(1f);
                    getWindow().getDecorView().setSystemUiVisibility(0);
                    // A lightbox opened from a map pin returns to the map. The flag is cleared
                    // first, so later closes go back to the gallery.
                    if (lightboxFromMap) {
                        lightboxFromMap = false;
                        openMap();
                    } else {
                        findViewById(R.id.galleryLayout).setVisibility(View.VISIBLE);
                        // Scrolls the list to the last viewed photo, which may differ from the
                        // tapped one after paging.
                        recyclerView.post(() -> recyclerView.scrollToPosition(PhotoCache.scrollIndex));
                    }
                    findViewById(R.id.contactBtn).setVisibility(View.VISIBLE);
                })
                .start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches the request in onCreate. Subscription follows only an actual
        // grant, and only with the bell on.
        if (requestCode == 1 && grantResults.length > 0 && bellOn
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            FirebaseMessaging.getInstance().subscribeToTopic("new_photos");
        }
    }

    @Override
    public void onBackPressed() {
        // Checks overlays in order: lightbox, then contact form, then map. A lightbox opened from
        // the map closes back to the map, and the next back press closes the map.
        if (lightboxContainer.getVisibility() == View.VISIBLE) {
            closeLightbox();
        } else if (contactOverlay != null && contactOverlay.getVisibility() == View.VISIBLE) {
            closeContact();
        } else if (mapOverlay != null && mapOverlay.getVisibility() == View.VISIBLE) {
            closeMap();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Blank metadata falls back to fixed display text. The counter is 1-based: index 0 of 12
     * photos shows "1 / 12".
     */
    private void updateLightboxInfo(Photo p) {
        photoTitle.setText(p.title != null ? p.title : "");
        photoCounter.setText((PhotoCache.currentIndex + 1) + " / " + PhotoCache.photos.size());

        // The raw toggle appears only when the photo has a raw source that is not blank.
        rawBtn.setVisibility(notEmpty(p.rawSrc) ? View.VISIBLE : View.GONE);

        if (notEmpty(p.text)) {
            photoText.setText(p.text);
            photoText.setVisibility(View.VISIBLE);
        } else {
            photoText.setVisibility(View.GONE);
        }

        // Without exif data the whole card is hidden. With it, each blank field shows a dash
        // instead of leaving its row empty.
        if (p.exif != null) {
            exifCard.setVisibility(View.VISIBLE);
            setLbText(exifCamera,   p.exif.camera);
            setLbText(exifLens,     p.exif.lens);
            setLbText(exifFocal,    p.exif.focal);
            setLbText(exifAperture, p.exif.aperture);
            setLbText(exifShutter,  p.exif.shutter);
            setLbText(exifIso,      p.exif.iso);
            setLbText(exifDate,     p.exif.date);
            setLbText(exifLocation, p.exif.location);
        } else {
            exifCard.setVisibility(View.GONE);
        }
    }

    private void setLbText(TextView tv, String val) {
        tv.setText(notEmpty(val) ? val : "—");
    }

    /**
     * False for null, for "" and for whitespace-only strings such as "   ".
     */
    private boolean notEmpty(String s) {
        return s != null && !s.trim().isEmpty();
    }

    // =========================================================================
    // Contact
    // =========================================================================

    private void initContact() {
        contactOverlay = findViewById(R.id.contactOverlay);
        View contactBtn = findViewById(R.id.contactBtn);
        // Moves the contact button 0 → -5 → 0 px every 3.5 s without end, starting after a 0.5 s
        // delay.
        ObjectAnimator contactFloat = ObjectAnimator.ofFloat(contactBtn, "translationY", 0f, -5f, 0f);
        contactFloat.setDuration(3500);
        contactFloat.setRepeatCount(ObjectAnimator.INFINITE);
        contactFloat.setInterpolator(new android.view.animation.AccelerateDecelerateInterpolator());
        contactFloat.setStartDelay(500);
        contactFloat.start();
        contactBtn.setOnClickListener(v -> openContact());

        findViewById(R.id.cCancel).setOnClickListener(v -> closeContact());
        contactOverlay.setOnClickListener(v -> {}); // prevent pass-through
        findViewById(R.id.contactOverlay).setOnClickListener(v -> closeContact()); // tap outside closes
        // The click listener makes the box clickable, so touches inside it are handled by the box
        // and do not reach the overlay's close listener.
        findViewById(R.id.contactBox).setOnClickListener(v -> {}); // prevent box click from closing
        findViewById(R.id.cSend).setOnClickListener(v -> sendContact());
    }

    /**
     * Colours the box and fields on each open, because applyTheme does not touch the contact form.
     */
    private void openContact() {
        // Theme anwenden
        int bg  = isDark ? BG_DARK : BG_LIGHT;
        int fg  = isDark ? FG_DARK : FG_LIGHT;

        findViewById(R.id.contactBox).setBackgroundColor(bg);
        for (int id : new int[]{R.id.cName, R.id.cEmail, R.id.cMsg}) {
            EditText et = findViewById(id);
            et.setTextColor(fg);
        }

        contactOverlay.setVisibility(View.VISIBLE);
        contactOverlay.setAlpha(0f);
        contactOverlay.animate().alpha(1f).setDuration(200).start();

        // Tastatur direkt öffnen
        EditText firstField = findViewById(R.id.cName);
        // Posted so the field can take focus after the overlay becomes visible. SHOW_IMPLICIT asks
        // for the keyboard without forcing it.
        firstField.post(() -> {
            firstField.requestFocus();
            android.view.inputmethod.InputMethodManager imm =
                    (android.view.inputmethod.InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(firstField, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT);
        });
    }

    /**
     * Hides the keyboard of whatever view has focus, then fades out over 150 ms before removing
     * the overlay. The fields are not cleared, so an unsent draft stays.
     */
    private void closeContact() {
        // Tastatur schließen
        View focused = getCurrentFocus();
        if (focused != null) {
            android.view.inputmethod.InputMethodManager imm =
                    (android.view.inputmethod.InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
        contactOverlay.animate().alpha(0f).setDuration(150)
                .withEndAction(() -> contactOverlay.setVisibility(View.GONE))
                .start();
    }

    /**
     * Fields are trimmed before checking, so a field with only spaces counts as empty and nothing
     * is sent.
     */
    private void sendContact() {
        EditText etName  = findViewById(R.id.cName);
        EditText etEmail = findViewById(R.id.cEmail);
        EditText etMsg   = findViewById(R.id.cMsg);
        TextView status  = findViewById(R.id.contactStatus);

        String name  = etName.getText().toString().trim();
        String email = etEmail.getText().toString().trim();
        String msg   = etMsg.getText().toString().trim();

        if (name.isEmpty() || email.isEmpty() || msg.isEmpty()) {
            status.setText("Bitte alle Felder ausfüllen.");
            status.setVisibility(View.VISIBLE);
            return;
        }

        status.setText("Wird gesendet...");
        status.setVisibility(View.VISIBLE);
        // Disabled while the request runs so repeated taps cannot send duplicates. Every answer
        // enables it again.
        findViewById(R.id.cSend).setEnabled(false);

        // The request runs on its own thread because OkHttp's execute blocks and Android does not
        // allow network calls on the main thread. All view changes go back through runOnUiThread.
        new Thread(() -> {
            try {
                org.json.JSONObject json = new org.json.JSONObject();
                json.put("name", name);
                json.put("email", email);
                json.put("message", msg);
                okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
                okhttp3.Request request = new okhttp3.Request.Builder()
                        .url("https://api.gallery-site.example/api/contact")
                        .post(okhttp3.RequestBody.create(
                                json.toString(),
                                okhttp3.MediaType.parse("application/json")))
                        .build();
                // Only the status code is used. success is read before close, and close frees the
                // connection without reading the body.
                okhttp3.Response response = client.newCall(request).execute();
                boolean success = response.isSuccessful();
                response.close();
                runOnUiThread(() -> {
                    // On success the fields are cleared and the form closes itself after 1.5 s. On
                    // a failed status the input is kept so the user can retry.
                    if (success) {
                        etName.setText(""); etEmail.setText(""); etMsg.setText("");
                        status.setText("Nachricht gesendet.");
                        findViewById(R.id.cSend).setEnabled(true);
                        new android.os.Handler(android.os.Looper.getMainLooper())
                                .postDelayed(() -> closeContact(), 1500);
                    } else {
                        status.setText("Fehler beim Senden. Bitte erneut versuchen.");
                        findViewById(R.id.cSend).setEnabled(true);
                    }
                });
            } catch (Exception e) {

                // Any exception here, from JSON building or from the network, ends up as the
                // no-connection message and enables the button again.
                runOnUiThread(() -> {
                    status.setText("Keine Verbindung.");
                    findViewById(R.id.cSend).setEnabled(true);
                });
            }
        }).start();
    }

    // =========================================================================
    // Map
    // =========================================================================

    private void openMap() {
        // Views and the close listener are looked up or set on every open. The map view itself is
        // set up only once, as guarded below.
        mapOverlay = findViewById(R.id.mapOverlay);
        mapView    = findViewById(R.id.mapView);
        pinOverlay = findViewById(R.id.pinOverlay);
        TextView mapLoading  = findViewById(R.id.mapLoading);
        TextView mapCloseBtn = findViewById(R.id.mapCloseBtn);

        mapCloseBtn.setOnClickListener(v -> closeMap());
        // The close button is dimmed to half alpha in dark mode.
        mapCloseBtn.setAlpha(isDark ? 0.5f : 1.0f);

        // Gallery ausblenden, Map-Overlay einblenden
        findViewById(R.id.galleryLayout).setVisibility(View.INVISIBLE);
        mapOverlay.setVisibility(View.VISIBLE);

        // Theme sofort anwenden
        if (mapInitialized) {
            updateMapTheme();
        }

        if (!mapInitialized) {
            mapInitialized = true;
            // osmdroid sends this value as the HTTP user agent for tile downloads, so it is set
            // before the first tiles load.
            org.osmdroid.config.Configuration.getInstance()
                    .setUserAgentValue(getPackageName());
            mapView.setTileSource(org.osmdroid.tileprovider.tilesource.TileSourceFactory.MAPNIK);
            mapView.setMultiTouchControls(true);
            mapView.setBuiltInZoomControls(false);
            mapView.getController().setZoom(5.0);
            // Starts at zoom 5, centred on latitude 51, longitude 10.
            mapView.getController().setCenter(new org.osmdroid.util.GeoPoint(51.0, 10.0));
            updateMapTheme();
            pinOverlay.setMapView(mapView);
            // The loading label goes away at the first scroll or zoom, or after 2 s, whichever
            // comes first.
            mapView.addMapListener(new org.osmdroid.events.MapListener() {
                @Override
                public boolean onScroll(org.osmdroid.events.ScrollEvent e) {
                    mapLoading.setVisibility(View.GONE);
                    return false;
                }
                @Override
                public boolean onZoom(org.osmdroid.events.ZoomEvent e) {
                    mapLoading.setVisibility(View.GONE);
                    return false;
                }
            });
            new android.os.Handler(android.os.Looper.getMainLooper())
                    .postDelayed(() -> mapLoading.setVisibility(View.GONE), 2000);
        }

        // Photos immer frisch von API holen
        ApiClient.getPhotos(new ApiClient.Callback<List<Photo>>() {
            // The gallery list is rebuilt too, so its taps index the new list.
            @Override public void onSuccess(List<Photo> photos) {
                PhotoCache.photos = photos;
                runOnUiThread(() -> { showPhotos(photos); addMapPins(); });
            }
            @Override public void onError(String error) {
                runOnUiThread(() -> addMapPins());
            }
        });

        // Paired with the onPause calls in closeMap and onPause, which stop map updates while it
        // is hidden.
        mapView.onResume();
    }

    /**
     * Each pin carries its photo's index in PhotoCache.photos, not its position among the pins.
     * Photos without a location get no pin, so the indices can have gaps: if only photos 0 and 2
     * have a location, the pins carry 0 and 2.
     */
    private void addMapPins() {
        // i merken damit Klick auf Pin direkt den richtigen Index hat
        List<PinOverlayView.Pin> pins = new ArrayList<>();
        for (int i = 0; i < PhotoCache.photos.size(); i++) {
            Photo p = PhotoCache.photos.get(i);
            if (p.hasLocation()) {
                pins.add(new PinOverlayView.Pin(p.lat, p.lng, i));
            }
        }
        pinOverlay.setPins(pins);
        // lightboxFromMap is set before closeMap so the gallery stays hidden, and closeLightbox
        // later reopens the map instead.
        pinOverlay.setOnPinClickListener(imgIndex -> {
                PhotoCache.currentIndex = imgIndex; // direkt speichern
                lightboxFromMap = true;
                closeMap();                        // Map schließen, nicht mehr berühren
                openLightbox(imgIndex);            // öffnen mit echtem Index
        });
    }

    // Passt Karten-Farben ans Theme an
    private void updateMapTheme() {
        // Returns if the map was never opened. In dark mode the matrix maps each colour channel c
        // to 255 - c (200 becomes 55) and keeps alpha, then cuts saturation to 0.2. In light mode
        // the map is fully grey.
        if (mapView == null) return;
        android.graphics.ColorMatrix matrix = new android.graphics.ColorMatrix();
        if (isDark) {
            matrix.set(new float[]{
                    -1, 0, 0, 0, 255,
                    0, -1, 0, 0, 255,
                    0, 0, -1, 0, 255,
                    0, 0, 0, 1, 0
            });
            android.graphics.ColorMatrix sat = new android.graphics.ColorMatrix();
            sat.setSaturation(0.2f);
            matrix.postConcat(sat);
        } else {
            matrix.setSaturation(0f);
        }
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setColorFilter(new android.graphics.ColorMatrixColorFilter(matrix));
        // A hardware layer with a colour-filtered paint filters everything the map view draws,
        // tiles included.
        mapView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        mapView.invalidate();
    }

    /**
     * When heading to the lightbox, the gallery stays hidden behind it.
     */
    private void closeMap() {
        mapView.onPause();
        mapOverlay.setVisibility(View.GONE);
        if (!lightboxFromMap) {
            findViewById(R.id.galleryLayout).setVisibility(View.VISIBLE);
        }
    }

    private void updateBellIcon() {
        // Returns until initGallery has looked up the button. The on state is drawn at alpha 0.4
        // and the off state at 0.25, both tinted with the foreground colour.
        if (bellBtn == null) return;
        int fg = isDark ? FG_DARK : FG_LIGHT;
        bellBtn.setImageResource(bellOn ? R.drawable.ic_bell : R.drawable.ic_bell_off);
        bellBtn.setAlpha(bellOn ? 0.4f : 0.25f);
        bellBtn.setColorFilter(fg, android.graphics.PorterDuff.Mode.SRC_IN);
    }

    /**
     * A custom dialog that shows the bell state and toggles it. The toggle does the same steps as
     * the bell button's listener, then dismisses the dialog.
     */
    private void showBellDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_bell, null);

        TextView tvStatus    = dialogView.findViewById(R.id.bellStatus);
        TextView btnToggle   = dialogView.findViewById(R.id.btnToggle);
        TextView btnCancel   = dialogView.findViewById(R.id.btnCancel);
        ImageView dialogBell = dialogView.findViewById(R.id.dialogBellIcon);

        int bg = isDark ? BG_DARK : BG_LIGHT;
        int fg = isDark ? FG_DARK : FG_LIGHT;

        tvStatus.setTextColor(fg);
        btnCancel.setTextColor(isDark ? ThemeManager.MUTED_DARK : ThemeManager.MUTED_LIGHT);
        btnToggle.setTextColor(bg); // Gegenfarbe als Button-Hintergrund

        if (dialogBell != null)
            dialogBell.setColorFilter(isDark ? ThemeManager.MUTED_DARK : ThemeManager.MUTED_LIGHT,
                    android.graphics.PorterDuff.Mode.SRC_IN);

        tvStatus.setText(bellOn
                ? "Aktiv. Du wirst bei neuen Fotos benachrichtigt."
                : "Deaktiviert. Du erhältst keine Benachrichtigungen.");

        btnToggle.setText(bellOn ? "DEAKTIVIEREN" : "AKTIVIEREN");

        AlertDialog dialog = new AlertDialog.Builder(this, 0)
                .setView(dialogView)
                .create();

        // A transparent window background lets the dialog layout's own background show.
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        btnCancel.setOnClickListener(v -> dialog.dismiss());
        btnToggle.setOnClickListener(v -> {
            bellOn = !bellOn;
            prefs.edit().putBoolean("bell_on", bellOn).apply();
            updateBellIcon();
            if (bellOn) FirebaseMessaging.getInstance().subscribeToTopic("new_photos");
            else        FirebaseMessaging.getInstance().unsubscribeFromTopic("new_photos");
            dialog.dismiss();
        });

        dialog.show();
    }

    // =========================================================================
    // Music player
    // =========================================================================

    private void setupMusic() {
        // Audio attributes mark the stream as media music. On completion the player moves on;
        // isPlaying is still true then, so the next track starts, and after the last one playback
        // wraps to the first.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(
                new android.media.AudioAttributes.Builder()
                        .setContentType(android.media.AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setUsage(android.media.AudioAttributes.USAGE_MEDIA)
                        .build());

        mediaPlayer.setOnCompletionListener(mp -> nextTrack());

        btnPlay.setOnClickListener(v -> togglePlay());
        // Prev and next flash to full alpha for 80 ms and settle back to 0.35 over 200 ms while
        // the track change happens at once.
        btnPrev.setOnClickListener(v -> {
            btnPrev.animate().alpha(1f).setDuration(80).withEndAction(() ->
                    btnPrev.animate().alpha(0.35f).setDuration(200).start()).start();
            prevTrack();
        });
        btnNext.setOnClickListener(v -> {
            btnNext.animate().alpha(1f).setDuration(80).withEndAction(() ->
                    btnNext.animate().alpha(0.35f).setDuration(200).start()).start();
            nextTrack();
        });
    }

    /**
     * Pausing keeps the player's position, but resuming goes through playTrack. playTrack resets
     * the player, so the current track starts again from its beginning.
     */
    private void togglePlay() {
        if (isPlaying) {
            mediaPlayer.pause();
            isPlaying = false;
            btnPlay.setImageResource(R.drawable.ic_play);
            btnPlay.setAlpha(0.35f);
        } else {
            playTrack(currentTrack);
        }
    }

    private void playTrack(int index) {
        try {
            // reset returns the player to idle from any state, which setDataSource requires.
            // prepareAsync streams the file without blocking the main thread.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(BASE + PLAYLIST[index][1]);
            mediaPlayer.prepareAsync();
            // Playback and the pause icon come only after preparation, which is also when
            // isPlaying becomes true.
            mediaPlayer.setOnPreparedListener(mp -> {
                mp.start();
                isPlaying = true;
                runOnUiThread(() -> {
                    btnPlay.setImageResource(R.drawable.ic_pause);
                    btnPlay.setAlpha(1f);
                });
            });
        } catch (IOException e) {
            // setDataSource failures are only logged. The player stays reset and the button keeps
            // its play icon.
            e.printStackTrace();
        }
    }

    private void nextTrack() {
        // When playing, the next track starts. When stopped, only the index changes and playback
        // starts there on the next play tap.
        currentTrack = (currentTrack + 1) % PLAYLIST.length;
        if (isPlaying) playTrack(currentTrack);
    }

    private void prevTrack() {
        // Adding the length keeps the value non-negative, because Java's % can return a negative
        // result: (0 - 1 + 12) % 12 = 11.
        currentTrack = (currentTrack - 1 + PLAYLIST.length) % PLAYLIST.length;
        if (isPlaying) playTrack(currentTrack);
    }

    // =========================================================================
    // Cache helpers
    // =========================================================================

    private void savePhotosToCache(List<Photo> photos) {
        try {
            org.json.JSONArray arr = new org.json.JSONArray();
            for (Photo p : photos) {
                org.json.JSONObject o = new org.json.JSONObject();
                o.put("id", p.id); o.put("title", p.title);
                o.put("src", p.src); o.put("fullSrc", p.fullSrc);
                o.put("rawSrc", p.rawSrc); o.put("text", p.text);
                o.put("lat", p.lat); o.put("lng", p.lng);
                if (p.exif != null) {
                    org.json.JSONObject e = new org.json.JSONObject();
                    e.put("camera", p.exif.camera); e.put("lens", p.exif.lens);
                    e.put("focal", p.exif.focal); e.put("aperture", p.exif.aperture);
                    e.put("shutter", p.exif.shutter); e.put("iso", p.exif.iso);
                    e.put("date", p.exif.date); e.put("location", p.exif.location);
                    o.put("exif", e);
                }
                arr.put(o);
            }
            prefs.edit().putString("cached_photos", arr.toString()).apply();
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Nothing happens when no cached string exists. optString turns missing keys into "", so null
     * fields come back as empty strings, which notEmpty treats the same way. lat and lng default
     * to 0.
     */
    private void loadPhotosFromCache() {
        String json = prefs.getString("cached_photos", null);
        if (json == null) return;
        try {
            org.json.JSONArray arr = new org.json.JSONArray(json);
            List<Photo> photos = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) {
                org.json.JSONObject o = arr.getJSONObject(i);
                Photo p = new Photo();
                p.id = o.optString("id"); p.title = o.optString("title");
                p.src = o.optString("src"); p.fullSrc = o.optString("fullSrc");
                p.rawSrc = o.optString("rawSrc"); p.text = o.optString("text");
                p.lat = o.optDouble("lat", 0); p.lng = o.optDouble("lng", 0);
                if (o.has("exif")) {
                    org.json.JSONObject e = o.getJSONObject("exif");
                    p.exif = new Photo.Exif();
                    p.exif.camera = e.optString("camera"); p.exif.lens = e.optString("lens");
                    p.exif.focal = e.optString("focal"); p.exif.aperture = e.optString("aperture");
                    p.exif.shutter = e.optString("shutter"); p.exif.iso = e.optString("iso");
                    p.exif.date = e.optString("date"); p.exif.location = e.optString("location");
                }
                photos.add(p);
            }
            // An empty cached array leaves the current list as it is. Otherwise the cached list
            // replaces it, is shown, and an offline toast appears.
            if (!photos.isEmpty()) {
                PhotoCache.photos = photos;
                showPhotos(photos);
                Toast.makeText(this, "⊘  offline", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    // =========================================================================
    // Lifecycle
    // =========================================================================

    @Override
    protected void onPause() {
        // Pauses music when the activity leaves the foreground and shows the play icon. isPlaying
        // becomes false, so returning does not start it again.
        super.onPause();
        if (isPlaying && mediaPlayer != null) {
            mediaPlayer.pause();
            isPlaying = false;
            btnPlay.setImageResource(R.drawable.ic_play);
            btnPlay.setAlpha(0.35f);
        }
        if (mapView != null && mapInitialized) mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied again on every resume so window and view colours match the saved flag.
        applyTheme();

        // Re-apply scroll position in case it was lost during recreation
        if (PhotoCache.scrollIndex > 0) {
            recyclerView.post(() -> recyclerView.scrollToPosition(PhotoCache.scrollIndex));
        }

        // If photos are cached but no adapter exists, they are shown and the method returns
        // without a network fetch.
        if (!PhotoCache.photos.isEmpty() && adapter == null) {
            showPhotos(PhotoCache.photos);
            return;
        }
        long now = System.currentTimeMillis();
        // Fetches only when nothing is cached or the last fetch is more than five minutes old: 4
        // minutes after it nothing happens, 6 minutes after it a new request goes out. On error,
        // the saved preferences copy is loaded instead.
        if (PhotoCache.photos.isEmpty() || now - lastFetchTime > FETCH_INTERVAL_MS) {
            ApiClient.getPhotos(new ApiClient.Callback<List<Photo>>() {
                @Override public void onSuccess(List<Photo> photos) {
                    PhotoCache.photos = photos;
                    lastFetchTime = System.currentTimeMillis();
                    savePhotosToCache(photos);
                    runOnUiThread(() -> showPhotos(photos));
                }
                @Override public void onError(String error) {
                    runOnUiThread(() -> loadPhotosFromCache());
                }
            });
        }
        // The map resumes only if it is set up and its overlay is showing, matching the pause in
        // onPause.
        if (mapView != null && mapInitialized && mapOverlay != null
                && mapOverlay.getVisibility() == View.VISIBLE) {
            mapView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the native player resources. The field is set to null so the null checks in
        // onPause skip it afterwards.
        if (mediaPlayer != null) { mediaPlayer.release(); mediaPlayer = null; }
    }
}
