package photos.thormeyer.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import photos.thormeyer.app.activities.PhotoCache;
import stubhost.Device;
import stubhost.StubWebHost;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test on a booted app with the stub web host serving stubs/data. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    protected static final Path DATA = Paths.get(System.getProperty("stub.data"));
    protected Path inbox;
    protected StubWebHost host;

    /** Started inside the sandbox, so that it uses the same TLS provider as the app. */
    @Before
    public void bootApp() throws Exception {
        inbox = Files.createTempFile("inbox", ".jsonl");
        host = new StubWebHost(DATA, inbox);
        host.start();
        PhotoCache.photos = new ArrayList<>();
        PhotoCache.currentIndex = 0;
        PhotoCache.scrollIndex = 0;
        Device.boot();
    }

    @After
    public void shutDown() {
        host.stop();
    }

    /** Runs the main thread until done holds; fails after 10 s. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        assertTrue("timed out", Device.runUntil(done, 10_000));
    }

    /** Runs the main thread for ms of real time, the device clock following. */
    protected static void runFor(long ms) throws InterruptedException {
        Device.runUntil(() -> false, ms);
    }

    /** Advances the device clock by ms, running what falls due. */
    protected static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The drawable resource that the image button shows. */
    protected static int iconOf(Activity a, int id) {
        return shadowOf(((ImageButton) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    protected static int visibility(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /** Presses and releases the back key, then lets closing animations run. */
    protected static void back(Activity a) throws InterruptedException {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        runFor(400);
    }

    protected static void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        assertTrue("not clickable: " + RuntimeEnvironment.getApplication().getResources()
                .getResourceEntryName(id), v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
