/*
 * Each test starts a VersionCheckServer with a latest and a minimum version, hands it to AppHost,
 * starts MainActivity and checks what follows. The app posts version code 15. Latest 15 gives no
 * alert and the scan list. Latest 16 gives an optional alert: Yes opens the market URL and
 * finishes the activity, No continues to the scan. Minimum 16 forces the update with no negative
 * button. A stopped server also leads straight to the scan. setUp writes one image so the scan has
 * a row to show.
 */
package kr.co.zennotec.thumbfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import example.vendor.apps.VersionCheckServer;
import kr.co.zennotec.thumbfinder.main.MainActivity;

/** The version check after the grant, answered over HTTPS by the replacement server through the proxy setting. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

    /**
     * Null when no server is running, so tearDown stops only a live one.
     */
    private VersionCheckServer server;

    @Before
    public void setUp() throws Exception {
        AppHost.mountAndGrant();
        AppHost.write("com.example.app/a.png", AppHost.image("png", 4, 4));
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        // Runs even when a test has nulled the server, so the server setting never leaks into the
        // next test.
        AppHost.clearServer();
    }

    private void serve(int latest, int minimum) throws Exception {
        // Port 0 lets the tunnel take a free port, so no fixed port can clash.
        server = new VersionCheckServer(0, latest, minimum);
        AppHost.useServer(server);
    }

    /** Starts the main screen and waits for an alert or the scan's list. */
    private MainActivity start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Returns on the first of two outcomes: an update alert appears, or the image list becomes
        // visible after the scan.
        AppHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                || activity.findViewById(R.id.layoutImageList).isShown());
        return activity;
    }

    private static void assertOpensUpdatePage(MainActivity activity) throws InterruptedException {
        AppHost.runUntil(() -> true);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The server builds updateUrl from the posted packageName, so this URL also shows which
        // package was sent.
        assertEquals("market://details?id=kr.co.zennotec.thumbfinder", intent.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void currentVersionGoesStraightToTheScan() throws Exception {
        // The server offers an update only when the posted code is below latest; 15 < 15 is false,
        // so updateYn is "N".
        serve(15, 0);
        MainActivity activity = start();

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(activity.findViewById(R.id.layoutImageList).isShown());
        String request = server.getLastRequest();
        assertTrue(ShadowLog.getLogsForTag("OkHttpApiClient").isEmpty());
        // Checks the JSON field order and values: packageName, versionCode as the string "15",
        // then lang from the default locale. The body must end with the default time zone ID after
        // a slash.
        assertTrue(request, request.contains("{\"packageName\":\"kr.co.zennotec.thumbfinder\",\"versionCode\":\"15\","
                + "\"lang\":\"" + Locale.getDefault().getLanguage() + "\""));
        assertTrue(request, request.endsWith("/" + TimeZone.getDefault().getID() + "\"}"));
    }

    @Test
    public void optionalUpdateYesOpensTheUpdatePage() throws Exception {
        // 15 < 16 offers an update with the message "Version 16 is out."; 15 < 0 is false, so it
        // is not forced.
        serve(16, 0);
        MainActivity activity = start();

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Version 16 is out.", shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertOpensUpdatePage(activity);
    }

    @Test
    public void optionalUpdateNoStartsTheScan() throws Exception {
        serve(16, 0);
        MainActivity activity = start();

        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppHost.runUntil(() -> activity.findViewById(R.id.layoutImageList).isShown());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void forcedUpdateHasOneButtonThatOpensTheUpdatePage() throws Exception {
        // 15 < 16 for the minimum makes forced "Y".
        serve(17, 16);
        MainActivity activity = start();

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(alert.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertOpensUpdatePage(activity);
    }

    @Test
    public void serverDownStartsTheScan() throws Exception {
        // The server is stopped before the app calls it. Had it answered, 16 and 16 would force an
        // update, so the missing alert shows that the failed request leads to the scan.
        serve(16, 16);
        server.stop();
        server = null;
        MainActivity activity = start();

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(activity.findViewById(R.id.layoutImageList).isShown());
    }
}
