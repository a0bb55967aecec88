/*
 * Checks that the gallery activity loads the host's four photos into its RecyclerView and saves
 * them as JSON under cached_photos in the app_prefs preferences. With the host down, it must fall
 * back to that saved copy and show an offline toast. It must also skip refetching when resumed
 * soon after a fetch. openGallery is static so the lightbox and map tests can reuse the same
 * loaded list.
 */
package photos.thormeyer.app;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import photos.thormeyer.app.activities.GalleryActivity;
import photos.thormeyer.app.activities.PhotoCache;
import photos.thormeyer.app.adapters.PhotoAdapter;
import photos.thormeyer.app.models.Photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The gallery list, its saved copy and the offline fallback. */
public class GalleryTest extends AppTestSupport {

    /** Opens the gallery and waits until its list shows n photos. */
    static GalleryActivity openGallery(int n) throws InterruptedException {
        GalleryActivity gallery = launch(GalleryActivity.class);
        RecyclerView list = gallery.findViewById(R.id.recyclerView);
        // The adapter stays null until the first load completes, so both conditions are needed
        // before counting items.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == n);
        return gallery;
    }

    @Test
    public void listShowsEveryPhotoAndSavesACopy() throws Exception {
        GalleryActivity gallery = openGallery(4);
        RecyclerView list = gallery.findViewById(R.id.recyclerView);
        // Gives the layout pass some device time so rows exist with a measured height.
        advance(100);
        assertTrue("no thumbnail laid out", list.getChildCount() > 0);
        assertTrue(list.getChildAt(0).getHeight() > 0);
        assertEquals("Altstadt", ((PhotoAdapter) list.getAdapter()).getPhoto(2).title);

        waitFor(() -> prefs("app_prefs").contains("cached_photos"));
        // The saved copy must keep list order: index 1 here matches index 1 of the host's list.
        JSONArray saved = new JSONArray(prefs("app_prefs").getString("cached_photos", null));
        assertEquals(4, saved.length());
        assertEquals("Nebelwald", saved.getJSONObject(1).getString("title"));
    }

    @Test
    public void withTheHostDownTheSavedCopyShowsWithAnOfflineToast() throws Exception {
        openGallery(4);
        waitFor(() -> prefs("app_prefs").contains("cached_photos"));
        host.stop();
        // Clearing the shared in-memory list forces the second gallery to rely on the saved copy
        // alone.
        PhotoCache.photos = new ArrayList<>();

        openGallery(4);
        assertEquals("⊘  offline", ShadowToast.getTextOfLatestToast());
        Photo town = PhotoCache.photos.get(2);
        assertEquals("Altstadt", town.title);
        assertFalse("0,0 from the saved copy is no location", town.hasLocation());
        // These expectations show the saved copy keeps a missing exif record as null and an empty
        // lens as an empty string, rather than filling defaults.
        assertNull(town.exif);
        assertEquals("", PhotoCache.photos.get(1).exif.lens);
    }

    @Test
    public void withTheHostDownAndNoSavedCopyTheListStaysEmptyWithoutToast() throws Exception {
        host.stop();
        GalleryActivity gallery = launch(GalleryActivity.class);
        runFor(500);
        RecyclerView list = gallery.findViewById(R.id.recyclerView);
        // With nothing to show, the adapter is never attached, rather than attached empty.
        assertNull(list.getAdapter());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aResumeWithinFiveMinutesOfAFetchDoesNotFetchAgain() throws Exception {
        ActivityController<GalleryActivity> controller =
                Robolectric.buildActivity(GalleryActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);

        List<Photo> shown = new ArrayList<>(PhotoCache.photos);
        // A new list instance acts as a marker: if the resume fetched again, PhotoCache.photos
        // would be replaced and assertSame would fail.
        PhotoCache.photos = shown;
        // Pausing and resuming right after the first fetch falls inside the five-minute window.
        controller.pause().resume();
        runFor(500);
        assertSame(shown, PhotoCache.photos);
    }
}
