/*
 * Checks the detail screen as a user reaches it from the map. The test touches the first cached
 * photo's pin, then launches the detail activity with the intent the map started. It steps the
 * arrows through all four photos, checking the counter, the texts, the EXIF card and the raw
 * button against each photo's data. Last, it checks the photo frame's height and that the close
 * button finishes the activity.
 */
package photos.thormeyer.app;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

import photos.thormeyer.app.activities.MapActivity;
import photos.thormeyer.app.activities.PhotoCache;
import photos.thormeyer.app.activities.PhotoDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The photo detail screen, opened from a pin on the map screen. */
public class PhotoDetailTest extends AppTestSupport {

    @Test
    public void detailShowsThePinnedPhotoWithRawToggleBoundedArrowsAndClose() throws Exception {
        MapActivity map = launch(MapActivity.class);
        // A pin can only be hit once all four photos are cached and the map view has been laid
        // out, which a width above zero shows.
        waitFor(() -> PhotoCache.photos.size() == 4 && map.findViewById(R.id.mapView).getWidth() > 0);
        runFor(100);
        MapTest.touchNearPin(map, PhotoCache.photos.get(0), 0, 0);
        // The detail activity is launched with the exact intent the map started, so it gets
        // whatever the pin touch put into it.
        Intent intent = shadowOf(map).getNextStartedActivity();
        PhotoDetailActivity d = launch(PhotoDetailActivity.class, intent);

        assertEquals("1 / 4", text(d, R.id.photoCounter));
        assertEquals("Küste bei Nacht", text(d, R.id.photoTitle));
        assertEquals("Langzeitbelichtung an der Ostsee.", text(d, R.id.photoText));
        assertEquals("XF 16mm F1.4", text(d, R.id.exifLens));
        click(d, R.id.scrollHint);
        // This gives the scroll started by the hint time to finish before the isShown checks
        // below.
        runFor(500);
        assertTrue("info below the photo", d.findViewById(R.id.infoSection).isShown());
        assertTrue(d.findViewById(R.id.exifCard).isShown());
        assertEquals(View.VISIBLE, visibility(d, R.id.rawBtn));
        LightboxTest.assertRawToggleLoadsTheRawImage(d, host);

        // The left arrow on the first photo leaves the counter at 1 / 4, so stepping back is
        // bounded.
        click(d, R.id.arrowLeft);
        assertEquals("1 / 4", text(d, R.id.photoCounter));
        click(d, R.id.arrowRight);
        assertEquals("2 / 4", text(d, R.id.photoCounter));
        // The second photo has no raw button and shows a dash for its missing ISO value.
        assertEquals(View.GONE, visibility(d, R.id.rawBtn));
        assertEquals("—", text(d, R.id.exifIso));
        click(d, R.id.arrowRight);
        // The third photo has no EXIF card at all.
        assertEquals(View.GONE, visibility(d, R.id.exifCard));
        click(d, R.id.arrowRight);
        // This click goes past the last photo: from 4 it would reach 5, but the counter stays at 4
        // / 4.
        click(d, R.id.arrowRight);
        assertEquals("4 / 4", text(d, R.id.photoCounter));
        assertEquals("Leuchtturm", text(d, R.id.photoTitle));

        assertEquals("the photo fills one screen, the info starts below it",
                d.getResources().getDisplayMetrics().heightPixels,
                d.findViewById(R.id.photoFrame).getLayoutParams().height);

        click(d, R.id.closeBtn);
        assertTrue(d.isFinishing());
    }
}
