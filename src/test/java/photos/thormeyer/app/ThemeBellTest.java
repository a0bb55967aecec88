/*
 * Covers the theme and bell buttons in the gallery header. For the theme, a tap saves dark_mode
 * and recolours the screen, and a splash launched afterwards follows the saved choice. For the
 * bell, a tap saves bell_on, swaps the icon and alpha, and appends a topic operation to the queue
 * Firebase keeps in its shared preferences. Another test checks that a notification-permission
 * result subscribes only while the bell is on.
 */
package photos.thormeyer.app;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import photos.thormeyer.app.activities.GalleryActivity;
import photos.thormeyer.app.activities.SplashActivity;
import photos.thormeyer.app.activities.ThemeManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The theme toggle and the notification bell. */
public class ThemeBellTest extends AppTestSupport {

    /** The FCM topic operations waiting for Google Play services, as Firebase keeps them. */
    private static String topicQueue() {
        // The queue is read as one string of comma-terminated entries; it is empty when nothing
        // has been queued.
        return prefs("com.google.android.gms.appid").getString("topic_operation_queue", "");
    }

    /**
     * The cast requires a plain colour background; any other drawable throws here.
     */
    private static int background(Activity a, int id) {
        return ((ColorDrawable) a.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void themeToggleSavesRecoloursAndSwapsTheIcon() throws Exception {
        GalleryActivity g = launch(GalleryActivity.class);
        // A fresh launch is in light mode, which shows the sun icon.
        assertEquals(R.drawable.ic_sun, iconOf(g, R.id.themeBtn));

        click(g, R.id.themeBtn);
        assertTrue(prefs("app_prefs").getBoolean("dark_mode", false));
        assertEquals(ThemeManager.BG_DARK, background(g, R.id.rootLayout));
        assertEquals(ThemeManager.BG_DARK, background(g, R.id.navBar));
        assertEquals(R.drawable.ic_moon, iconOf(g, R.id.themeBtn));

        // The splash is launched after the toggle, so its dark background and theme come from the
        // saved preference, not from the gallery.
        Activity splash = launch(SplashActivity.class);
        assertEquals(ThemeManager.BG_DARK, background(splash, R.id.splashRoot));
        assertEquals(R.style.Theme_ThorMeyerPhotos_Dark, (int) shadowOf(splash).callGetThemeResId());

        // A second tap reverses every change, including the saved flag.
        click(g, R.id.themeBtn);
        assertFalse(prefs("app_prefs").getBoolean("dark_mode", true));
        assertEquals(ThemeManager.BG_LIGHT, background(g, R.id.rootLayout));
        assertEquals(R.drawable.ic_sun, iconOf(g, R.id.themeBtn));
    }

    @Test
    public void bellToggleSavesSwapsTheIconAndQueuesTheTopicChange() throws Exception {
        GalleryActivity g = launch(GalleryActivity.class);
        // With bell_on unset, the launch queues one subscribe entry by itself.
        waitFor(() -> topicQueue().equals("S!new_photos,"));
        assertEquals(R.drawable.ic_bell, iconOf(g, R.id.bellBtn));
        // The alpha is compared with zero tolerance: 0.4 while the bell is on, 0.25 once it is
        // off.
        assertEquals(0.4f, g.findViewById(R.id.bellBtn).getAlpha(), 0f);
        // The token request fails under the test, and the app logs that failure under this tag.
        waitFor(() -> ShadowLog.getLogsForTag("FCM_TOKEN").size() > 0);
        assertEquals("Failed to get token", ShadowLog.getLogsForTag("FCM_TOKEN").get(0).msg);

        click(g, R.id.bellBtn);
        assertFalse(prefs("app_prefs").getBoolean("bell_on", true));
        assertEquals(R.drawable.ic_bell_off, iconOf(g, R.id.bellBtn));
        assertEquals(0.25f, g.findViewById(R.id.bellBtn).getAlpha(), 0f);
        // endsWith is used because the earlier subscribe entry stays in the queue; turning the
        // bell off appends a new entry after it.
        waitFor(() -> topicQueue().endsWith(",U!new_photos,"));

        click(g, R.id.bellBtn);
        assertTrue(prefs("app_prefs").getBoolean("bell_on", false));
        assertEquals(R.drawable.ic_bell, iconOf(g, R.id.bellBtn));
        waitFor(() -> topicQueue().endsWith(",U!new_photos,S!new_photos,"));
    }

    @Test
    public void aNotificationGrantSubscribesOnlyWithTheBellOn() throws Exception {
        // commit() writes synchronously, so onCreate already reads the bell as off.
        prefs("app_prefs").edit().putBoolean("bell_on", false).commit();
        GalleryActivity g = launch(GalleryActivity.class);
        // The launch itself asks for POST_NOTIFICATIONS with request code 1, whatever the bell
        // state.
        ShadowActivity.PermissionsRequest asked = shadowOf(g).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, asked.requestedPermissions);
        assertEquals(R.drawable.ic_bell_off, iconOf(g, R.id.bellBtn));

        shadowOf(g.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        g.onRequestPermissionsResult(1, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The wait gives any subscribe time to be queued; the queue must still be empty.
        runFor(500);
        assertEquals("a grant subscribed with the bell off", "", topicQueue());

        // Turning the bell on subscribes by itself, without a permission result.
        click(g, R.id.bellBtn);
        waitFor(() -> topicQueue().equals("S!new_photos,"));
        // A denied result queues nothing, so the queue keeps its single entry.
        g.onRequestPermissionsResult(1, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        runFor(500);
        assertEquals("S!new_photos,", topicQueue());
        // A grant while the bell is on queues a second, identical subscribe; duplicates are not
        // collapsed.
        g.onRequestPermissionsResult(1, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> topicQueue().equals("S!new_photos,S!new_photos,"));
    }
}
