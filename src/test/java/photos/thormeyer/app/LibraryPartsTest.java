/*
 * Exercises the reusable UI pieces directly, outside the screen flows. These are the theme
 * manager's tag-based colouring, the map's red-dot marker and grey tile overlay, the aspect-ratio
 * image view's measuring, and the Photo model's rules with the adapter's bounds. A launched
 * activity serves only as a context or as a parent for views. The map test waits for the MapView
 * to be laid out so its projection turns geo points into real pixels.
 */
package photos.thormeyer.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.robolectric.shadows.ShadowCanvas;

import photos.thormeyer.app.activities.GrayTilesOverlay;
import photos.thormeyer.app.activities.MapActivity;
import photos.thormeyer.app.activities.RedDotMarker;
import photos.thormeyer.app.activities.SplashActivity;
import photos.thormeyer.app.activities.ThemeManager;
import photos.thormeyer.app.adapters.AspectRatioImageView;
import photos.thormeyer.app.adapters.PhotoAdapter;
import photos.thormeyer.app.models.Photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The parts the screens are built from. */
public class LibraryPartsTest extends AppTestSupport {

    /**
     * Sets the tag that ThemeManager reads and returns the same view, so each view can be created
     * and tagged in one expression.
     */
    private static <T extends View> T tagged(T v, String tag) {
        v.setTag(tag);
        return v;
    }

    @Test
    public void themeManagerColoursEachViewByItsTagOnly() {
        Activity a = launch(SplashActivity.class);
        FrameLayout bg = tagged(new FrameLayout(a), "bg");
        TextView fg = tagged(new TextView(a), "fg");
        TextView muted = tagged(new TextView(a), "muted");
        ImageView icon = tagged(new ImageView(a), "icon");
        // An image view tagged fg and an untagged text view serve as controls. The first must get
        // no colour filter and the second must keep its default colour, so styling depends on both
        // the tag and the view type.
        ImageView fgImage = tagged(new ImageView(a), "fg");
        TextView plain = new TextView(a);
        int plainColour = plain.getCurrentTextColor();
        bg.addView(fg);
        bg.addView(muted);
        bg.addView(icon);
        bg.addView(fgImage);
        bg.addView(plain);
        ((ViewGroup) a.findViewById(android.R.id.content)).addView(bg);

        // isDark is static shared state, so it is reset in finally to keep a failing call from
        // leaking dark mode into later tests.
        ThemeManager.isDark = true;
        try {
            ThemeManager.apply(a);
        } finally {
            ThemeManager.isDark = false;
        }
        assertEquals(ThemeManager.BG_DARK, ((ColorDrawable) bg.getBackground()).getColor());
        assertEquals(ThemeManager.FG_DARK, fg.getCurrentTextColor());
        assertEquals(ThemeManager.MUTED_DARK, muted.getCurrentTextColor());
        assertTrue(icon.getColorFilter() != null);
        assertNull(fgImage.getColorFilter());
        assertEquals(plainColour, plain.getCurrentTextColor());
        assertEquals(ThemeManager.BG_DARK, a.getWindow().getStatusBarColor());
    }

    @Test
    public void redDotMarkerDrawsItsDotAndTakesOnlyTapsWithinItsRadius() throws Exception {
        MapActivity m = launch(MapActivity.class);
        MapView map = m.findViewById(R.id.mapView);
        waitFor(() -> map.getWidth() > 0);
        GeoPoint kiel = new GeoPoint(54.32, 10.87);
        RedDotMarker marker = new RedDotMarker(kiel, "Kiel");
        int[] taps = {0};
        marker.setOnClick(() -> taps[0]++);
        // The marker's pixel centre, from the same projection the marker draws with.
        Point at = map.getProjection().toPixels(kiel, null);

        long t = SystemClock.uptimeMillis();
        // A tap 20 px right and down is about 28.3 px away and must hit. One 30 px each way is
        // about 42.4 px away and must miss, so the tap radius lies between those distances, well
        // beyond the 8 px drawn dot.
        assertTrue(marker.onSingleTapConfirmed(
                MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, at.x + 20, at.y + 20, 0), map));
        assertFalse(marker.onSingleTapConfirmed(
                MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, at.x + 30, at.y + 30, 0), map));
        assertEquals(1, taps[0]);

        Canvas canvas = new Canvas(Bitmap.createBitmap(map.getWidth(), map.getHeight(),
                Bitmap.Config.ARGB_8888));
        // The shadow pass, with the third argument true, must draw nothing; only the normal pass
        // draws the dot.
        marker.draw(canvas, map, true);
        assertEquals("drawn in the shadow pass", 0, shadowOf(canvas).getCirclePaintHistoryCount());
        marker.draw(canvas, map, false);
        ShadowCanvas.CirclePaintHistoryEvent dot = shadowOf(canvas).getDrawnCircle(0);
        assertEquals(at.x, dot.centerX, 0f);
        assertEquals(at.y, dot.centerY, 0f);
        assertEquals(8f, dot.radius, 0f);
        assertEquals(0xFFFF2A1A, dot.paint.getColor());

        // The grey overlay's draw must leave the canvas save count as it found it, so the save
        // depth is unchanged once it returns.
        int saves = canvas.getSaveCount();
        new GrayTilesOverlay(map.getTileProvider(), m).draw(canvas, map, false);
        assertEquals("the grey layer is left open", saves, canvas.getSaveCount());
    }

    @Test
    public void aspectRatioImageViewTakesItsHeightFromItsWidth() {
        AspectRatioImageView view = new AspectRatioImageView(launch(SplashActivity.class));
        // The width is fixed at exactly 300 while the height may grow up to 1000, so the view is
        // free to pick its own height.
        int exactly300 = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        int upTo1000 = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST);
        view.measure(exactly300, upTo1000);
        // By default 300 wide gives 400 high, a width-to-height ratio of 0.75. After
        // setAspectRatio(1.5f) the height is 300 / 1.5 = 200, so the ratio is width over height.
        assertEquals(400, view.getMeasuredHeight());
        view.setAspectRatio(1.5f);
        view.measure(exactly300, upTo1000);
        assertEquals(200, view.getMeasuredHeight());
    }

    @Test
    public void photoRulesAndAdapterBounds() {
        // A fresh Photo with no fields set is neither portrait nor located.
        Photo p = new Photo();
        assertFalse(p.isPortrait());
        assertFalse(p.hasLocation());
        p.orient = "portrait";
        p.lat = 0.0;
        p.lng = 0.0;
        assertTrue(p.isPortrait());
        // hasLocation needs both coordinates set and not both zero: 0,0 fails, 0,5 passes and a
        // null lat fails again.
        assertFalse("0,0 is no location", p.hasLocation());
        p.lng = 5.0;
        assertTrue(p.hasLocation());
        p.lat = null;
        assertFalse(p.hasLocation());

        PhotoAdapter adapter = new PhotoAdapter(Arrays.asList(p, new Photo()), (photo, i) -> { });
        assertSame(p, adapter.getPhoto(0));
        // getPhoto returns null for positions below 0 or at the list size, instead of throwing.
        assertNull(adapter.getPhoto(-1));
        assertNull(adapter.getPhoto(2));
    }
}
