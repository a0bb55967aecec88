/*
 * Drives the gallery's contact overlay end to end against the stub host. Each test starts with the
 * form open, fills its three fields and presses send. It then checks the status text, the field
 * contents, the overlay's visibility and what the host wrote to the inbox file. The inbox file
 * holds one JSON line per accepted message, so counting its lines counts deliveries. Host failures
 * are simulated by restarting the host on a directory it cannot write to, or by stopping it.
 */
package photos.thormeyer.app;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import photos.thormeyer.app.activities.GalleryActivity;
import stubhost.StubWebHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The contact form. */
public class ContactTest extends AppTestSupport {

    private GalleryActivity g;

    @Before
    public void openGallery() throws Exception {
        g = launch(GalleryActivity.class);
        // Opening the form here means every test begins with the overlay already visible.
        openForm();
    }

    private void openForm() throws InterruptedException {
        click(g, R.id.contactBtn);
        // Lets the overlay's opening transition finish in real time before its visibility is
        // checked.
        runFor(300);
        assertEquals(View.VISIBLE, visibility(g, R.id.contactOverlay));
    }

    private void fill(String name, String email, String message) {
        ((EditText) g.findViewById(R.id.cName)).setText(name);
        ((EditText) g.findViewById(R.id.cEmail)).setText(email);
        ((EditText) g.findViewById(R.id.cMsg)).setText(message);
    }

    private void sendAndWaitFor(String status) throws InterruptedException {
        click(g, R.id.cSend);
        // The send completes asynchronously, so this runs the main thread until the status line
        // reads exactly the expected text, failing after 10 s.
        waitFor(() -> text(g, R.id.contactStatus).equals(status));
    }

    @Test
    public void aFilledFormReachesTheHostTheFormClosesAfterASecondAndAHalfAndTakesAnother() throws Exception {
        // The padded name checks that values are trimmed before sending: the inbox must hold the
        // name without its surrounding spaces.
        fill(" Ada ", "ada@example.org", "Schöne Bilder!");
        sendAndWaitFor("Nachricht gesendet.");
        List<String> received = Files.readAllLines(inbox);
        assertEquals(1, received.size());
        JsonObject message = JsonParser.parseString(received.get(0)).getAsJsonObject();
        assertEquals("Ada", message.get("name").getAsString());
        assertEquals("ada@example.org", message.get("email").getAsString());
        assertEquals("Schöne Bilder!", message.get("message").getAsString());
        // Concatenating the three fields gives an empty string only if every one was cleared after
        // the successful send.
        assertEquals("", text(g, R.id.cName) + text(g, R.id.cEmail) + text(g, R.id.cMsg));

        // The overlay must still be open after 1.4 s of device time and closed after 1.8 s, which
        // pins the auto-close delay between those two points.
        advance(1_400);
        assertEquals(View.VISIBLE, visibility(g, R.id.contactOverlay));
        advance(400);
        assertEquals(View.GONE, visibility(g, R.id.contactOverlay));

        openForm();
        fill("Ada", "ada@example.org", "Noch eine Nachricht");
        assertTrue("send button after a sent message", g.findViewById(R.id.cSend).isEnabled());
        click(g, R.id.cSend);
        // The size is read before waiting, so the wait ends once the second message's bytes have
        // been appended.
        long firstMessage = Files.size(inbox);
        waitFor(() -> inbox.toFile().length() > firstMessage);
        assertEquals(2, Files.readAllLines(inbox).size());
    }

    @Test
    public void aBlankFieldSendsNothing() throws Exception {
        // A field of only spaces counts as blank, and the rejection is synchronous: the status is
        // asserted right after the click, with no looper run in between.
        fill("Ada", "   ", "Hallo");
        click(g, R.id.cSend);
        assertEquals("Bitte alle Felder ausfüllen.", text(g, R.id.contactStatus));
        assertEquals(View.VISIBLE, visibility(g, R.id.contactStatus));
        assertTrue(g.findViewById(R.id.cSend).isEnabled());
        // Gives any stray request time to reach the host before checking that none did.
        runFor(300);
        assertFalse(host.requested("/api/contact"));
    }

    @Test
    public void aRefusedOrUnreachableSendShowsWhyAndAllowsAnotherTry() throws Exception {
        host.stop();
        host = new StubWebHost(DATA, Files.createTempDirectory("unwritable")); // answers 500
        host.start();
        fill("Ada", "ada@example.org", "Hallo");
        sendAndWaitFor("Fehler beim Senden. Bitte erneut versuchen.");
        assertTrue(g.findViewById(R.id.cSend).isEnabled());
        // A failed send must keep the typed message so another try needs no retyping.
        assertEquals("Hallo", text(g, R.id.cMsg));

        // The second send has no host at all, so the form must tell an error answer apart from a
        // failed connection.
        host.stop();
        sendAndWaitFor("Keine Verbindung.");
        assertTrue(g.findViewById(R.id.cSend).isEnabled());
    }

    @Test
    public void cancelATapOutsideAndBackCloseTheForm() throws Exception {
        // A tap inside the box must not close the overlay; only the overlay area around the box
        // does.
        click(g, R.id.contactBox);
        runFor(300);
        assertEquals(View.VISIBLE, visibility(g, R.id.contactOverlay));

        String[] ways = {"cancel", "tap outside", "back"};
        for (String way : ways) {
            if (way.equals("cancel")) click(g, R.id.cCancel);
            if (way.equals("tap outside")) click(g, R.id.contactOverlay);
            if (way.equals("back")) back(g);
            runFor(400);
            assertEquals(way, View.GONE, visibility(g, R.id.contactOverlay));
            // Reopening after each way means the next iteration starts from an open form again.
            openForm();
        }
        // Back must close only the overlay, not finish the activity.
        assertFalse(g.isFinishing());
    }
}
