/*
 * Robolectric tests drive a fully set-up MainActivity through its views and toolbar menu, then
 * check what it shows, copies and starts. Shared helpers turn clicks into assertions: text reads a
 * view by id, and the assert helpers check value ranges, clipboard and toast contents, or the
 * started view intent. JUnit builds a new instance per test, so each test gets its own activity.
 */
package app.katana.ip.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * setup() runs create, start and resume, so views and the toolbar menu exist before any test
     * uses them.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void startShowsRandomIpAndPort() {
        assertShowsIpAndPort();
    }

    @Test
    public void generateShowsNewIpAndPort() {
        ((TextView) activity.findViewById(R.id.ip_textView)).setText("");
        ((TextView) activity.findViewById(R.id.port_textView)).setText("");
        activity.findViewById(R.id.generateButton).performClick();
        assertShowsIpAndPort();
    }

    @Test
    public void copyIpPutsShownIpOnClipboard() {
        assertCopies(R.id.copyButton, R.id.ip_textView);
    }

    @Test
    public void copyPortPutsShownPortOnClipboard() {
        assertCopies(R.id.copyPortButton, R.id.port_textView);
    }

    @Test
    public void rateOpensStorePageOrFallsBackToPlayWebsite() {
        // Starting an unresolvable intent now throws, so order matters: first only the web page
        // resolves, then the store URI is added and is expected to win.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertRateStarts("http://play.google.com/store/apps/details?id=app.katana.ip.generator");
        assertRateStarts("market://details?id=app.katana.ip.generator");
    }

    @Test
    public void exitFinishesActivity() {
        clickMenuItem(R.id.action_exit);
        assertTrue(activity.isFinishing());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void assertShowsIpAndPort() {
        // The -1 limit keeps trailing empty parts, so "1.2.3.4." gives five pieces and fails the
        // count.
        String[] numbers = text(R.id.ip_textView).split("\\.", -1);
        assertEquals(4, numbers.length);
        for (String number : numbers) {
            int value = Integer.parseInt(number);
            // A zero part fails here, though the port below accepts 0.
            assertTrue(number, value >= 1 && value <= 255);
        }
        int port = Integer.parseInt(text(R.id.port_textView));
        assertTrue(port >= 0 && port <= 65535);
    }

    private void assertCopies(int buttonId, int textViewId) {
        activity.findViewById(buttonId).performClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals(text(textViewId), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
    }

    private void assertRateStarts(String page) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(page));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, new ResolveInfo());
        clickMenuItem(R.id.action_rate);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(view.getData(), started.getData());
    }

    private void clickMenuItem(int id) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Fails when the menu reports the id as not handled, such as a missing item.
        assertTrue(toolbar.getMenu().performIdentifierAction(id, 0));
    }
}
