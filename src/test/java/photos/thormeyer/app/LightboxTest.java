/*
 * Opens the lightbox from the gallery, then checks what it shows while the user pages with the
 * arrows, toggles the raw image, reveals the info section and backs out. The checks cover the
 * ViewPager2 position, the title, counter and text, the EXIF card and the RAW button. The expected
 * values follow the host's four-photo list: the first has a raw image, the second a partial EXIF
 * record and the third neither EXIF nor text. openLightboxAt and assertRawToggleLoadsTheRawImage
 * are static so the map and other tests can reuse them.
 */
package photos.thormeyer.app;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;

import photos.thormeyer.app.activities.GalleryActivity;
import stubhost.StubWebHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The lightbox over the gallery. */
public class LightboxTest extends AppTestSupport {

    /** Opens the gallery and taps the thumbnail at position. */
    static GalleryActivity openLightboxAt(int position) throws InterruptedException {
        GalleryActivity gallery = GalleryTest.openGallery(4);
        RecyclerView list = gallery.findViewById(R.id.recyclerView);
        // The RecyclerView only creates holders for laid-out rows, so the wait ensures the tapped
        // row exists.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        assertTrue(list.findViewHolderForAdapterPosition(position).itemView.performClick());
        // Lets the lightbox's opening animation finish before its visibility is checked.
        runFor(300);
        assertEquals(View.VISIBLE, visibility(gallery, R.id.lightboxContainer));
        return gallery;
    }

    @Test
    public void tappingAThumbnailShowsThatPhotoWithItsInfo() throws Exception {
        GalleryActivity g = openLightboxAt(1);
        assertEquals(1, ((ViewPager2) g.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("Nebelwald", text(g, R.id.photoTitle));
        // The counter is 1-based: pager item 1 shows as 2 of 4.
        assertEquals("2 / 4", text(g, R.id.photoCounter));
        assertEquals("Morgens im Harz.", text(g, R.id.photoText));
        assertEquals(View.VISIBLE, visibility(g, R.id.exifCard));
        assertEquals("Fujifilm X-T4", text(g, R.id.exifCamera));
        // Missing EXIF values are shown as a dash rather than left blank.
        assertEquals("—", text(g, R.id.exifLens));
        assertEquals("—", text(g, R.id.exifIso));
        assertEquals(View.GONE, visibility(g, R.id.rawBtn));

        click(g, R.id.closeBtn);
        runFor(400);
        assertEquals(View.GONE, visibility(g, R.id.lightboxContainer));
        // Closing the lightbox must bring back the gallery list underneath.
        assertEquals(View.VISIBLE, visibility(g, R.id.galleryLayout));
    }

    @Test
    public void arrowsStopAtBothEndsAndEachPageShowsItsOwnInfo() throws Exception {
        GalleryActivity g = openLightboxAt(1);
        click(g, R.id.arrowLeft);
        // Two left clicks from index 1 test clamping: the first reaches index 0 and the second
        // must stay there.
        click(g, R.id.arrowLeft);
        assertEquals("1 / 4", text(g, R.id.photoCounter));
        assertEquals(View.VISIBLE, visibility(g, R.id.rawBtn));

        click(g, R.id.arrowRight);
        click(g, R.id.arrowRight);
        assertEquals("Altstadt", text(g, R.id.photoTitle));
        assertEquals(View.GONE, visibility(g, R.id.exifCard));
        assertEquals(View.GONE, visibility(g, R.id.photoText));

        click(g, R.id.arrowRight);
        // From index 2, two right clicks would go past the end, so the counter and pager must stop
        // at the last item.
        click(g, R.id.arrowRight);
        assertEquals("4 / 4", text(g, R.id.photoCounter));
        assertEquals(3, ((ViewPager2) g.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("—", text(g, R.id.exifLocation));
    }

    /** On the first photo, the RAW button swaps the shown image for the raw one. */
    static void assertRawToggleLoadsTheRawImage(Activity a, StubWebHost host)
            throws InterruptedException {
        // The normal image must be requested and the raw one not yet, so the raw request that
        // follows is caused by the click.
        waitFor(() -> host.requested("/photos/coast.png"));
        assertFalse(host.requested("/photos/coast-raw.png"));
        click(a, R.id.rawBtn);
        waitFor(() -> host.requested("/photos/coast-raw.png"));
        // Full opacity marks the raw toggle as active.
        assertEquals(1f, a.findViewById(R.id.rawBtn).getAlpha(), 0f);
    }

    @Test
    public void rawToggleLoadsTheRawImage() throws Exception {
        assertRawToggleLoadsTheRawImage(openLightboxAt(0), host);
    }

    @Test
    public void scrollHintShowsTheInfoAndBackClosesTheLightboxThenTheScreen() throws Exception {
        GalleryActivity g = openLightboxAt(0);
        // The info section starts hidden and only the scroll hint reveals it.
        assertEquals(View.INVISIBLE, visibility(g, R.id.infoSection));
        click(g, R.id.scrollHint);
        assertEquals(View.VISIBLE, visibility(g, R.id.infoSection));

        // The first back closes only the lightbox; the second finishes the activity.
        back(g);
        assertEquals(View.GONE, visibility(g, R.id.lightboxContainer));
        assertFalse(g.isFinishing());
        back(g);
        assertTrue(g.isFinishing());
    }
}
