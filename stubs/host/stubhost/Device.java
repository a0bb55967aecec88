/*
 * Stand-in for the device's part of a run under Robolectric: what Android itself does for an
 * app (create its manifest providers, find the launcher activity, run the main thread while
 * the app's worker threads talk to the network) that Robolectric leaves to its host.
 */
package stubhost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

public final class Device {

    private Device() {}

    /**
     * Creates the app's FirebaseInitProvider, as Android does before the first activity. The
     * device clock then moves only as runUntil lets time pass (or a test advances it), not by
     * itself with each animation frame.
     */
    public static void boot() throws ReflectiveOperationException {
        ShadowChoreographer.setPaused(true);
        // A new process starts without the last run's Firebase and Glide state; Robolectric
        // keeps the libraries' classes loaded between runs, so their caches are dropped here.
        FirebaseApp.clearInstancesForTest();
        Glide.tearDown();
        forget("com.google.firebase.messaging.TopicsStore", "topicsStoreWeakReference");
        forget("com.google.firebase.messaging.FirebaseMessaging", "store");
        Robolectric.setupContentProvider(FirebaseInitProvider.class,
                "photos.thormeyer.app.firebaseinitprovider");
    }

    private static void forget(String type, String field) throws ReflectiveOperationException {
        Field f = Class.forName(type).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The launcher's intent for the app, resolved from its manifest. */
    public static Intent launchIntent(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    @SuppressWarnings("unchecked")
    public static Class<? extends Activity> activityOf(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /**
     * Runs the main thread with the device clock following real time, until done holds or
     * timeoutMs passes; the app's worker threads meanwhile go on by themselves. Returns whether
     * done held.
     */
    public static boolean runUntil(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        long last = System.nanoTime();
        long end = last + timeoutMs * 1_000_000;
        while (true) {
            long now = System.nanoTime();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - last));
            last = now;
            if (done.getAsBoolean()) return true;
            if (now > end) return false;
            Thread.sleep(10);
        }
    }
}
