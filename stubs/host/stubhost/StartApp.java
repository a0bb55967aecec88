/*
 * The README's start command: runs the app as a device would, under Robolectric. It starts the
 * stub web host on stubs/data (unless -DstubHost=off), launches the launcher activity, lets it
 * go on by itself to the gallery and prints what the gallery shows.
 */
package stubhost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import photos.thormeyer.app.R;
import photos.thormeyer.app.adapters.PhotoAdapter;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubWebHost host = new StubWebHost(Paths.get(System.getProperty("stub.data")),
                Paths.get("target/stub-inbox.jsonl"));
        boolean hostOn = !"off".equals(System.getProperty("stubHost"));
        if (hostOn) host.start();
        System.out.println("stub web host: " + (hostOn ? "on 127.0.0.1:443" : "off"));
        try {
            Device.boot();
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = Device.launchIntent(context);
            Activity splash = Robolectric.buildActivity(Device.activityOf(launch), launch)
                    .setup().get();
            System.out.println("launched " + splash.getClass().getSimpleName());

            // The splash waits for its fetch and then at least 3 s of the device's clock.
            Intent[] next = new Intent[1];
            Device.runUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null,
                    20_000);
            if (next[0] == null) throw new AssertionError("the splash screen did not go on");
            Activity gallery = Robolectric.buildActivity(Device.activityOf(next[0]), next[0])
                    .setup().get();
            System.out.println("opened " + gallery.getClass().getSimpleName());

            RecyclerView list = gallery.findViewById(R.id.recyclerView);
            Device.runUntil(() -> list.getAdapter() != null, hostOn ? 10_000 : 2_000);
            PhotoAdapter adapter = (PhotoAdapter) list.getAdapter();
            int count = adapter == null ? 0 : adapter.getItemCount();
            System.out.println("gallery shows " + count + " photos");
            for (int i = 0; i < count; i++) {
                System.out.println("  " + (i + 1) + ". " + adapter.getPhoto(i).title);
            }
        } finally {
            host.stop();
        }
    }
}
