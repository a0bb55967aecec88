/*
 * Shows a pulsing red square while the photo list is fetched, then opens the gallery after at
 * least three seconds. onCreate picks the dark or light theme from the saved preference before the
 * window is built, starts the pulse and starts the fetch. Both success and error post
 * launchGallery to a main-thread handler, delayed by whatever remains of the minimum time. A
 * successful list is stored in PhotoCache and its first images are preloaded. onDestroy cancels
 * the animator and drops any pending launch.
 */
package photos.thormeyer.app.activities;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import photos.thormeyer.app.R;
import photos.thormeyer.app.api.ApiClient;
import photos.thormeyer.app.models.Photo;

public class SplashActivity extends AppCompatActivity {

    private static final long MIN_SPLASH = 3000;
    private ObjectAnimator pulseAnimator;
    private List<Photo> loadedPhotos;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The preference is read here directly, not through ThemeManager.isDark; setTheme has to
        // run before super.onCreate for the dark theme to apply.
        SharedPreferences prefs = getSharedPreferences("app_prefs", MODE_PRIVATE);
        boolean darkMode = prefs.getBoolean("dark_mode", false);
        if (darkMode) {
            setTheme(R.style.Theme_ThorMeyerPhotos_Dark);
        }
        super.onCreate(savedInstanceState);

        int bgColor = darkMode ? ThemeManager.BG_DARK : ThemeManager.BG_LIGHT;
        getWindow().setBackgroundDrawable(new ColorDrawable(bgColor));
        getWindow().setStatusBarColor(bgColor);
        getWindow().setNavigationBarColor(bgColor);

        setContentView(R.layout.activity_splash);

        View root = findViewById(R.id.splashRoot);
        if (root != null) root.setBackgroundColor(bgColor);

        View redSquare = findViewById(R.id.redSquare);
        redSquare.setBackgroundColor(0xFFFF2A1A);

        startPulse(redSquare);

        long start = System.currentTimeMillis();

        ApiClient.getPhotos(new ApiClient.Callback<List<Photo>>() {
            @Override
            public void onSuccess(List<Photo> photos) {
                loadedPhotos = photos;
                PhotoCache.photos = photos;

                // Preload first 6 images for the gallery
                for (int i = 0; i < Math.min(6, photos.size()); i++) {
                    Glide.with(SplashActivity.this)
                        .load(photos.get(i).src)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .preload();
                }

                long elapsed = System.currentTimeMillis() - start;
                // Example: a fetch taking 1200 ms leaves 1800 ms of splash; one taking 4000 ms
                // gives 0, and the gallery opens at once.
                long remaining = Math.max(0, MIN_SPLASH - elapsed);
                handler.postDelayed(
                    SplashActivity.this::launchGallery, remaining);
            }

            @Override
            public void onError(String message) {
                long elapsed = System.currentTimeMillis() - start;
                long remaining = Math.max(0, MIN_SPLASH - elapsed);
                handler.postDelayed(
                    SplashActivity.this::launchGallery, remaining);
            }
        });
    }

    private void startPulse(View v) {
        // Each cycle shrinks the square to 8% of its size and back over 6 s, repeating until
        // cancelled.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.08f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.08f, 1f);
        pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(v, scaleX, scaleY);
        pulseAnimator.setDuration(6000);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        pulseAnimator.start();
    }

    private void launchGallery() {
        // The fetch can end after back has destroyed the splash; then the gallery stays shut.
        if (isDestroyed()) return;
        if (pulseAnimator != null) pulseAnimator.cancel();

        // Blocks touches on the splash window while the switch to the gallery is under way.
        getWindow().setFlags(
            android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        );

        // A zero-length fade hides the splash at once; the end action then starts the gallery and
        // finishes this activity.
        getWindow().getDecorView().animate()
            .alpha(0f)
            .setDuration(0)
            .withEndAction(() -> {
                Intent intent = new Intent(this, GalleryActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                // Zero transitions after both starting and finishing suppress the open and close
                // animations.
                overridePendingTransition(0, 0);
                finish();
                overridePendingTransition(0, 0);
            })
            .start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pulseAnimator != null) pulseAnimator.cancel();
        // A launch still waiting is dropped with the splash.
        handler.removeCallbacksAndMessages(null);
    }
}
