/*
 * Checks pins on two map views: the gallery's map overlay and the standalone map screen. Pins are
 * read from the PinOverlayView's private pins list by reflection. Touches are sent to the overlay
 * at pixel positions derived from a photo's coordinates through the MapView projection, so every
 * check needs the map laid out first. Both tests expect two pins for the host's four photos.
 */
package photos.thormeyer.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

import photos.thormeyer.app.activities.GalleryActivity;
import photos.thormeyer.app.activities.MapActivity;
import photos.thormeyer.app.activities.PhotoCache;
import photos.thormeyer.app.activities.PhotoDetailActivity;
import photos.thormeyer.app.activities.PinOverlayView;
import photos.thormeyer.app.models.Photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The map overlay in the gallery and the map screen, one pin per location. */
public class MapTest extends AppTestSupport {

    @SuppressWarnings("unchecked")
    private static List<PinOverlayView.Pin> pins(Activity a) throws Exception {
        Field f = PinOverlayView.class.getDeclaredField("pins");
        f.setAccessible(true);
        // Reads the overlay's pins field by name, so renaming that field breaks this helper.
        return (List<PinOverlayView.Pin>) f.get(a.findViewById(R.id.pinOverlay));
    }

    private static void waitForPins(Activity a, int n) throws Exception {
        waitFor(() -> {
            try {
                // Pins alone are not enough, because touches are placed through the map's
                // projection, which needs a measured map.
                return pins(a).size() == n && a.findViewById(R.id.mapView).getWidth() > 0;
            } catch (Exception e) {
                // Wrapped in an error because a BooleanSupplier cannot throw checked exceptions.
                throw new AssertionError(e);
            }
        });
    }

    /** A finger down downDx to the right of the photo's pin, lifted upDx to the right of it. */
    static void touchNearPin(Activity a, Photo photo, float downDx, float upDx) {
        MapView map = a.findViewById(R.id.mapView);
        Point at = map.getProjection().toPixels(new GeoPoint(photo.lat, photo.lng), null);
        View overlay = a.findViewById(R.id.pinOverlay);
        long t = SystemClock.uptimeMillis();
        overlay.dispatchTouchEvent(
                MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.x + downDx, at.y, 0));
        overlay.dispatchTouchEvent(
                MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at.x + upDx, at.y, 0));
    }

    @Test
    public void mapOverlayPinOpensTheLightboxWhoseCloseReturnsToTheMap() throws Exception {
        GalleryActivity g = GalleryTest.openGallery(4);
        click(g, R.id.mapBtn);
        assertEquals(View.VISIBLE, visibility(g, R.id.mapOverlay));
        assertEquals(View.INVISIBLE, visibility(g, R.id.galleryLayout));
        waitForPins(g, 2);
        // The second pin carries index 1, the photo's position in PhotoCache, which the lightbox
        // then opens.
        assertEquals(1, pins(g).get(1).index);

        touchNearPin(g, PhotoCache.photos.get(1), 0, 0);
        runFor(400);
        // A pin tap must hide the map overlay and open the lightbox on that photo.
        assertEquals(View.GONE, visibility(g, R.id.mapOverlay));
        assertEquals(View.VISIBLE, visibility(g, R.id.lightboxContainer));
        assertEquals("2 / 4", text(g, R.id.photoCounter));

        click(g, R.id.closeBtn);
        runFor(400);
        assertEquals(View.GONE, visibility(g, R.id.lightboxContainer));
        // Closing the lightbox returns to the map overlay, not to the gallery.
        assertEquals(View.VISIBLE, visibility(g, R.id.mapOverlay));

        click(g, R.id.mapCloseBtn);
        assertEquals(View.GONE, visibility(g, R.id.mapOverlay));
        assertEquals(View.VISIBLE, visibility(g, R.id.galleryLayout));
    }

    @Test
    public void mapScreenPinOpensThatPhotoAndADragOrAMissOpensNothing() throws Exception {
        MapActivity m = launch(MapActivity.class);
        waitForPins(m, 2);
        Photo coast = PhotoCache.photos.get(0);

        // Moving 30 px between down and up counts as a drag, and landing 60 px away counts as a
        // miss; neither opens anything.
        touchNearPin(m, coast, 0, 30);
        touchNearPin(m, coast, 60, 60);
        assertNull("a drag or a miss opened a photo", shadowOf(m).getNextStartedActivity());

        // Down at 5 px and up at 10 px stays within both tolerances, so it counts as a tap on the
        // second photo's pin.
        touchNearPin(m, PhotoCache.photos.get(1), 5, 10);
        Intent opened = shadowOf(m).getNextStartedActivity();
        assertEquals(PhotoDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The chosen photo is handed to the detail screen through PhotoCache.currentIndex.
        assertEquals(1, PhotoCache.currentIndex);

        click(m, R.id.closeBtn);
        assertTrue(m.isFinishing());
    }
}
