/*
 * Drives the gallery's music controls against Robolectric's media player. The activity's private
 * mediaPlayer is read by reflection to check its data source and playing state, alongside the play
 * button's icon and opacity. The expected paths define the playlist order: previous from the first
 * track wraps to the last, next wraps back, and completion moves on to the following track.
 */
package photos.thormeyer.app;

import android.media.MediaPlayer;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import photos.thormeyer.app.activities.GalleryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The music player over the playlist. */
public class MusicTest extends AppTestSupport {

    private static final String BASE = "https://gallery-site.example/";
    /**
     * Kept so the test can drive the activity's lifecycle and pause it.
     */
    private ActivityController<GalleryActivity> controller;
    private GalleryActivity g;

    @Before
    public void openGallery() {
        // Robolectric's media player stands in for the device's: each stream takes 50 ms to
        // prepare and then plays for 10 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 50));
        controller = Robolectric.buildActivity(GalleryActivity.class).setup();
        g = controller.get();
    }

    private MediaPlayer player() throws Exception {
        Field f = GalleryActivity.class.getDeclaredField("mediaPlayer");
        f.setAccessible(true);
        return (MediaPlayer) f.get(g);
    }

    private void assertPlaying(String path) throws Exception {
        // 60 ms of device time covers the 50 ms prepare delay, so a newly chosen track has started
        // before the checks run.
        advance(60);
        assertEquals(DataSource.toDataSource(BASE + path), shadowOf(player()).getDataSource());
        assertTrue(player().isPlaying());
        assertEquals(R.drawable.ic_pause, iconOf(g, R.id.btnPlay));
        // The play button is fully opaque while playing and drops to 0.35 when paused.
        assertEquals(1f, g.findViewById(R.id.btnPlay).getAlpha(), 0f);
    }

    private void assertPaused() throws Exception {
        assertFalse(player().isPlaying());
        assertEquals(R.drawable.ic_play, iconOf(g, R.id.btnPlay));
        assertEquals(0.35f, g.findViewById(R.id.btnPlay).getAlpha(), 0f);
    }

    @Test
    public void playSkipsWrapAtBothEndsAndCompletionMovesOn() throws Exception {
        click(g, R.id.btnPlay);
        assertPlaying("music/Sektorjazza - Red crystal castles (slowed _ reverb).mp3");

        click(g, R.id.btnPrev);
        assertPlaying("music/Uropia O Morte.mp3");
        click(g, R.id.btnNext);
        assertPlaying("music/Sektorjazza - Red crystal castles (slowed _ reverb).mp3");

        // 10.1 s of device time outlasts the 10 s track, so completion fires and the next track
        // must already be playing.
        advance(10_100);
        assertPlaying("music/The Oath.mp3");

        click(g, R.id.btnPlay);
        assertPaused();
    }

    @Test
    public void leavingTheScreenPausesAndSkippingWhilePausedOnlyMoves() throws Exception {
        click(g, R.id.btnPlay);
        assertPlaying("music/Sektorjazza - Red crystal castles (slowed _ reverb).mp3");
        controller.pause();
        // Pausing the activity must pause the player and reset the button.
        assertPaused();

        click(g, R.id.btnNext);
        // Skipping while paused changes the track without starting playback; the next play then
        // starts the new track.
        assertFalse(player().isPlaying());
        click(g, R.id.btnPlay);
        assertPlaying("music/The Oath.mp3");
    }
}
