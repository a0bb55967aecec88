/*
 * Checks that a push message turns into a notification and that the notification opens the app.
 * Each message is sent the way the device sends it, as a broadcast, and the test confirms that the
 * messaging service is the one started. The service is then run by hand, and the test waits for
 * exactly one new notification. The tests compare the notifications' texts as a set, then check
 * the channel, the intent that opens the splash, and the fallback texts.
 */
package photos.thormeyer.app;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import photos.thormeyer.app.activities.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A pushed message becomes a notification that opens the app. */
public class PushTest extends AppTestSupport {

    /**
     * Returns every notification posted in this run, as the shadow notification manager records
     * them.
     */
    private static List<Notification> notifications() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications();
    }

    /** Title and body of each notification shown. */
    private static Set<String> shown() {
        // A set makes the check independent of the order in which notifications were posted; each
        // entry is the title and body joined by " | ".
        Set<String> texts = new HashSet<>();
        for (Notification n : notifications()) {
            texts.add(shadowOf(n).getContentTitle() + " | " + shadowOf(n).getContentText());
        }
        return texts;
    }

    /**
     * Delivers a message as the device does: a c2dm RECEIVE broadcast to Firebase's receiver,
     * which asks for the app's messaging service; that service is then started.
     */
    private static void deliver(String title, String body) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .setPackage(app.getPackageName())
                .addFlags(Intent.FLAG_RECEIVER_FOREGROUND)
                .putExtra("from", "/topics/new_photos");
        // Only the parts that are not null are put as extras, so a null title or body reaches the
        // service as an absent key.
        if (title != null || body != null) push.putExtra("gcm.n.e", "1");
        if (title != null) push.putExtra("gcm.n.title", title);
        if (body != null) push.putExtra("gcm.n.body", body);
        // Counting before the broadcast means the wait below needs exactly one new notification
        // from this delivery.
        int before = notifications().size();
        app.sendBroadcast(push);
        // A one-element array lets the lambda store the started intent, since it cannot assign a
        // local variable.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedService()) != null);
        assertEquals(PushNotificationService.class.getName(), started[0].getComponent().getClassName());
        // Robolectric records the started service but does not run it, so the service is built,
        // created and given a start command here.
        Robolectric.buildService(PushNotificationService.class, started[0]).create().startCommand(0, 1);
        waitFor(() -> notifications().size() == before + 1);
    }

    @Test
    public void eachMessageBecomesANotificationThatOpensTheApp() throws Exception {
        deliver("Neue Serie", "Zwölf Bilder aus Kiel");
        // The pause keeps the two deliveries from being made in the same millisecond.
        Thread.sleep(2);
        deliver("Zweite", "Noch mehr");
        assertEquals(Set.of("Neue Serie | Zwölf Bilder aus Kiel", "Zweite | Noch mehr"), shown());

        Notification n = notifications().get(0);
        assertEquals("brightfold_photos", n.getChannelId());
        // The saved intent inside the notification's pending intent shows which activity a tap
        // opens.
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(SplashActivity.class, opens).setup().get());
    }

    @Test
    public void missingTitleOrBodyFallsBackToTheDefaults() throws Exception {
        // With no title and no body, both defaults apply; with only a title, only the body falls
        // back.
        deliver(null, null);
        Thread.sleep(2);
        deliver("Nur Titel", null);
        assertEquals(Set.of("Brightfold Photos | Neue Fotos wurden hinzugefügt!",
                "Nur Titel | Neue Fotos wurden hinzugefügt!"), shown());
    }
}
