/*
 * Full-screen viewer that pages through PhotoCache.photos, starting at PhotoCache.currentIndex,
 * with a scrollable info section below each photo. A ViewPager2 backed by PhotoPagerAdapter shows
 * the images. Every page change writes the new index back to PhotoCache, clears RAW mode, and
 * refreshes the title, counter, text and EXIF card through updateInfo. The RAW button toggles the
 * adapter's flag for the current page only, and scrolling the outer NestedScrollView hides the
 * scroll hint and fades out the toolbar.
 */
package photos.thormeyer.app.activities;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

import photos.thormeyer.app.R;
import photos.thormeyer.app.adapters.PhotoPagerAdapter;
import photos.thormeyer.app.models.Photo;

public class PhotoDetailActivity extends AppCompatActivity {

    private ViewPager2  viewPager;
    private NestedScrollView mainScroll;
    private View        scrollHint, photoFrame, toolbar, rawBtn;
    private TextView    closeBtn, photoTitle, photoCounter, photoText;
    private LinearLayout exifCard;
    private TextView    exifCamera, exifLens, exifFocal, exifAperture;
    private TextView    exifShutter, exifIso, exifDate, exifLocation;

    private List<Photo> photos;
    private boolean showingRaw = false;
    private ObjectAnimator bounce, fadeArrow; // the scroll arrow's, cancelled in onDestroy

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_photo_detail);

        // Hintergrund sofort schwarz
        findViewById(android.R.id.content).setBackgroundColor(0xFF000000);
        getWindow().setStatusBarColor(0xFF000000);
        getWindow().setNavigationBarColor(0xFF000000);

        // The list is the same object PhotoCache holds. It must be non-empty with currentIndex in
        // range, or the get call below throws.
        photos = PhotoCache.photos;

        viewPager    = findViewById(R.id.viewPager);
        mainScroll   = findViewById(R.id.mainScroll);
        scrollHint   = findViewById(R.id.scrollHint);
        photoFrame   = findViewById(R.id.photoFrame);
        toolbar      = findViewById(R.id.toolbar);
        rawBtn       = findViewById(R.id.rawBtn);
        closeBtn     = findViewById(R.id.closeBtn);
        photoTitle   = findViewById(R.id.photoTitle);
        photoCounter = findViewById(R.id.photoCounter);
        photoText    = findViewById(R.id.photoText);
        exifCard     = findViewById(R.id.exifCard);
        exifCamera   = findViewById(R.id.exifCamera);
        exifLens     = findViewById(R.id.exifLens);
        exifFocal    = findViewById(R.id.exifFocal);
        exifAperture = findViewById(R.id.exifAperture);
        exifShutter  = findViewById(R.id.exifShutter);
        exifIso      = findViewById(R.id.exifIso);
        exifDate     = findViewById(R.id.exifDate);
        exifLocation = findViewById(R.id.exifLocation);

        // photoFrame auf genau 1 Bildschirmhöhe setzen
        photoFrame.post(() -> {
            // Runs after layout. Because the frame is one display height, the info section starts
            // just below the fold, and the scroll hint's target of heightPixels lands on it.
            ViewGroup.LayoutParams lp = photoFrame.getLayoutParams();
            lp.height = getResources().getDisplayMetrics().heightPixels;
            photoFrame.setLayoutParams(lp);
        });

        PhotoPagerAdapter adapter = new PhotoPagerAdapter(photos);
        viewPager.setAdapter(adapter);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Also turns off overscroll on the pager's internal RecyclerView, found as its first child
        // once it has been added; the instanceof check skips any other kind of child.
        viewPager.post(() -> {
            if (viewPager.getChildAt(0) instanceof RecyclerView)
                ((RecyclerView) viewPager.getChildAt(0)).setOverScrollMode(View.OVER_SCROLL_NEVER);
        });
        // With smoothScroll set to false the pager jumps straight to the stored photo; the info
        // panel for this first photo is filled directly below.
        viewPager.setCurrentItem(PhotoCache.currentIndex, false);

        updateInfo(photos.get(PhotoCache.currentIndex));

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int pos) {
                // This must come before updateInfo, which builds the counter from
                // PhotoCache.currentIndex: page index 2 of 10 shows "3 / 10".
                PhotoCache.currentIndex = pos;
                // RAW-Status zurücksetzen bei Fotowechsel
                showingRaw = false;
                PhotoPagerAdapter a = (PhotoPagerAdapter) viewPager.getAdapter();
                // Only the newly selected page is rebound, so it is redrawn without RAW.
                a.setShowRaw(false);
                a.notifyItemChanged(pos);
                updateInfo(photos.get(pos));
                mainScroll.scrollTo(0, 0);
            }
        });

        closeBtn.setOnClickListener(v -> {
            finish();
            overridePendingTransition(0, 0);
        });

        rawBtn.setOnClickListener(v -> {
            // The active state uses the active background at full opacity, the inactive state the
            // normal background at 0.7 alpha; updateInfo resets the button to the inactive look on
            // every page.
            showingRaw = !showingRaw;
            if (showingRaw) {
                rawBtn.setBackgroundResource(R.drawable.bg_toolbar_btn_active);
                rawBtn.setAlpha(1f);
            } else {
                rawBtn.setBackgroundResource(R.drawable.bg_toolbar_btn);
                rawBtn.setAlpha(0.7f);
            }
            PhotoPagerAdapter a = (PhotoPagerAdapter) viewPager.getAdapter();
            a.setShowRaw(showingRaw);
            a.notifyItemChanged(viewPager.getCurrentItem());
        });

        // Pfeile — klick scrollt zum nächsten/vorherigen Foto
        View arrowLeft = findViewById(R.id.arrowLeft);
        View arrowRight = findViewById(R.id.arrowRight);
        arrowLeft.setOnClickListener(v -> {
            int cur = viewPager.getCurrentItem();
            // The bounds checks keep the arrows from moving past the first or last photo;
            // setCurrentItem animates the change and triggers onPageSelected.
            if (cur > 0) viewPager.setCurrentItem(cur - 1);
        });
        arrowRight.setOnClickListener(v -> {
            int cur = viewPager.getCurrentItem();
            if (cur < photos.size() - 1) viewPager.setCurrentItem(cur + 1);
        });

        // Scroll-Pfeil Animation
        View scrollArrow = findViewById(R.id.scrollArrow);
        if (scrollArrow != null) {
            // Both animators loop forever over 2.5 s, moving the arrow down 8 px and back while
            // pulsing its alpha between 0.6 and 1. They are kept in fields so onDestroy can cancel
            // them.
            bounce =
                ObjectAnimator.ofFloat(scrollArrow, "translationY", 0f, 8f, 0f);
            bounce.setDuration(2500); bounce.setRepeatCount(ObjectAnimator.INFINITE);
            bounce.setInterpolator(new AccelerateDecelerateInterpolator());
            bounce.start();
            fadeArrow =
                ObjectAnimator.ofFloat(scrollArrow, "alpha", 0.6f, 1f, 0.6f);
            fadeArrow.setDuration(2500); fadeArrow.setRepeatCount(ObjectAnimator.INFINITE);
            fadeArrow.start();
        }

        // Klick auf scroll hint — runterscrollen
        scrollHint.setOnClickListener(v ->
            mainScroll.smoothScrollTo(0, getResources().getDisplayMetrics().heightPixels));

        // Scroll listener
        mainScroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
            (v, sx, sy, osx, osy) -> {
                // Hint ab Scrollposition 50 sofort ausblenden
                scrollHint.setVisibility(sy > 50 ? View.GONE : View.VISIBLE);
                // Toolbar ab Scrollposition 5 verschwinden
                toolbar.animate()
                    .alpha(sy > 5 ? 0f : 1f)
                    .setDuration(80)
                    .start();
            });
    }

    private void updateInfo(Photo p) {
        photoTitle.setText(p.title != null ? p.title : "");
        photoCounter.setText((PhotoCache.currentIndex + 1) + " / " + photos.size());

        // The RAW button appears only when the photo has a non-blank rawSrc. Its look is reset
        // here to match showingRaw being false.
        rawBtn.setVisibility(notEmpty(p.rawSrc) ? View.VISIBLE : View.GONE);
        rawBtn.setBackgroundResource(R.drawable.bg_toolbar_btn);
        rawBtn.setAlpha(0.7f);

        if (notEmpty(p.text)) {
            photoText.setText(p.text);
            photoText.setVisibility(View.VISIBLE);
        } else {
            photoText.setVisibility(View.GONE);
        }

        // Without an exif object the card is hidden. With one, every field is shown, and blank
        // values display a dash through setText.
        if (p.exif != null) {
            exifCard.setVisibility(View.VISIBLE);
            setText(exifCamera,   p.exif.camera);
            setText(exifLens,     p.exif.lens);
            setText(exifFocal,    p.exif.focal);
            setText(exifAperture, p.exif.aperture);
            setText(exifShutter,  p.exif.shutter);
            setText(exifIso,      p.exif.iso);
            setText(exifDate,     p.exif.date);
            setText(exifLocation, p.exif.location);
        } else {
            exifCard.setVisibility(View.GONE);
        }
    }

    private void setText(TextView tv, String v) {
        tv.setText(notEmpty(v) ? v : "—");
    }

    private boolean notEmpty(String s) {
        // Whitespace-only strings count as empty, so "  " also hides the text or shows a dash.
        return s != null && !s.trim().isEmpty();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Zero transition resources turn off the exit animation, matching the close button.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // fadeArrow is created in the same block as bounce, so checking bounce alone covers both.
        if (bounce != null) { bounce.cancel(); fadeArrow.cancel(); }
    }
}
