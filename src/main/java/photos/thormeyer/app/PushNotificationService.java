/*
 * Shows a system notification for each incoming Firebase message. onMessageReceived takes the
 * title and body from the message's notification payload, falls back to fixed German-language
 * defaults when the payload or either field is missing, and passes them to sendNotification. That
 * method builds a tap intent that opens SplashActivity, makes sure the notification channel exists
 * on Android 8 and later, and posts the notification under an id derived from the current time.
 */
package photos.thormeyer.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import photos.thormeyer.app.activities.SplashActivity;

public class PushNotificationService extends FirebaseMessagingService {

    private static final String CHANNEL_ID = "brightfold_photos";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String title = "Brightfold Photos";
        String body  = "Neue Fotos wurden hinzugefügt!";

        // A data-only message has no notification payload, so both defaults are kept; each field
        // is replaced only if it is non-null.
        if (remoteMessage.getNotification() != null) {
            if (remoteMessage.getNotification().getTitle() != null)
                title = remoteMessage.getNotification().getTitle();
            if (remoteMessage.getNotification().getBody() != null)
                body = remoteMessage.getNotification().getBody();
        }

        sendNotification(title, body);
    }

    private void sendNotification(String title, String body) {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification reuse the same
        // PendingIntent; FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setSound(soundUri)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setContentIntent(pendingIntent);

        NotificationManager manager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // On Android 8 and later a notification needs an existing channel, so the channel is
        // created before notify; creating an existing channel id again does not make a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID, "Neue Fotos",
                    NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
        }

        // Wechselnde ID damit mehrere Notifications sich nicht überschreiben
        int id = (int) (System.currentTimeMillis() % 10000);
        // Example: a currentTimeMillis of 123456789 gives id 6789, and ids stay in the range 0 to
        // 9999.
        manager.notify(id, builder.build());
    }
}
