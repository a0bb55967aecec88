/*
 * Boots the app's launcher intent and checks that it resolves to the splash activity. The splash
 * must fill PhotoCache, or leave it empty when the fetch fails, and start the gallery no earlier
 * than 3 s after launch. The fetch runs in real time while the rest of the wait runs on
 * Robolectric's device clock. So the shared helper measures both clocks and advances the device
 * clock to just short of the deadline before checking that nothing has opened yet.
 */
package photos.thormeyer.app;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import photos.thormeyer.app.activities.GalleryActivity;
import photos.thormeyer.app.activities.PhotoCache;
import photos.thormeyer.app.activities.SplashActivity;
import photos.thormeyer.app.models.Photo;
import stubhost.Device;
import stubhost.StubWebHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's splash screen loads the photos and opens the gallery after 3 s. */
public class LaunchTest extends AppTestSupport {

    private Activity launchSplash() throws Exception {
        // Resolving the launcher intent tests the app's entry routing rather than naming the
        // splash directly.
        Intent launch = Device.launchIntent(RuntimeEnvironment.getApplication());
        assertEquals(SplashActivity.class, Device.activityOf(launch));
        return launch(SplashActivity.class, launch);
    }

    /**
     * The splash counts its 3 s from start in wall-clock time while fetching, then waits out the
     * rest on the device clock. Whatever the split, the gallery must not open before 3 s in all.
     */
    private void assertGalleryOpensAfterThreeSeconds(BooleanSupplier fetched) throws Exception {
        long deviceStart = SystemClock.uptimeMillis(), start = System.currentTimeMillis();
        Activity splash = launchSplash();
        waitFor(fetched);
        // notBefore is the device time at which 3 s will have passed overall, less the real time
        // already spent fetching. Example: device start 1000 and a fetch taking 1200 ms give 1000
        // + 3000 - 1200 = 2800.
        long notBefore = deviceStart + 3_000 - (System.currentTimeMillis() - start);
        // Stopping 50 ms short of the deadline leaves a margin, and Math.max keeps the advance
        // non-negative when the clock is already past that point.
        advance(Math.max(0, notBefore - 50 - SystemClock.uptimeMillis()));
        assertNull("opened before 3 s", shadowOf(splash).peekNextStartedActivity());
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(GalleryActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashLoadsThePhotosAndOpensTheGalleryAfterThreeSeconds() throws Exception {
        List<Photo> before = PhotoCache.photos;
        // PhotoCache.photos is replaced rather than mutated, so a reference change marks the end
        // of the fetch.
        assertGalleryOpensAfterThreeSeconds(() -> PhotoCache.photos != before);
        assertEquals(4, PhotoCache.photos.size());
        assertEquals("Küste bei Nacht", PhotoCache.photos.get(0).title);
        for (Photo p : PhotoCache.photos) {
            // Strips the site prefix so the remaining path can be matched against the host's
            // request log.
            String path = p.src.substring("https://gallery-site.example".length());
            waitFor(() -> host.requested(path)); // preloaded for the gallery
        }
    }

    @Test
    public void withTheHostDownTheGalleryStillOpensAfterThreeSeconds() throws Exception {
        host.stop();
        assertGalleryOpensAfterThreeSeconds(() -> true); // the refused fetch ends at once
        assertTrue(PhotoCache.photos.isEmpty());
    }

    @Test
    public void aBodyThatIsNoPhotoListCountsAsAFailedFetch() throws Exception {
        // An HTML page and an empty body are each served as photos.json from a fresh data
        // directory. Both must leave the cache empty while the gallery still opens on time.
        for (String body : new String[]{"<html>maintenance</html>", ""}) {
            host.stop();
            Path data = Files.createTempDirectory("data");
            Files.writeString(data.resolve("photos.json"), body);
            host = new StubWebHost(data, inbox);
            host.start();
            assertGalleryOpensAfterThreeSeconds(() -> true);
            assertTrue(PhotoCache.photos.isEmpty());
        }
    }

    @Test
    public void backDuringTheSplashKeepsTheGalleryShut() throws Exception {
        List<Photo> before = PhotoCache.photos;
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(
                SplashActivity.class, Device.launchIntent(RuntimeEnvironment.getApplication())).setup();
        // Back is pressed and the activity destroyed before the fetch ends. The fetch still fills
        // the cache, but the delayed gallery start must not fire.
        back(splash.get());
        splash.pause().stop().destroy();
        waitFor(() -> PhotoCache.photos != before);
        // Advancing the full 3 s lets any pending start run, so its absence is meaningful.
        advance(3_000);
        assertNull("the gallery opened after back", shadowOf(splash.get()).peekNextStartedActivity());
    }
}
