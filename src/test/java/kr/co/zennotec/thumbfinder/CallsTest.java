/*
 * Robolectric tests for the app's calls away from the screens: analytics events checked through
 * log lines tagged FirebaseAnalytics, the application's tracker cache, the OkHttp client against a
 * local HTTPS version-check server and a closed port, and the store link with the TSTORE_MODE flag
 * off and on. The flag is static and shared by all tests, so tearDown puts it back after each one.
 */
package kr.co.zennotec.thumbfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import example.vendor.apps.VersionCheckServer;
import kr.co.zennotec.thumbfinder.api.ApiResponse;
import kr.co.zennotec.thumbfinder.api.OkHttpApiClient;
import kr.co.zennotec.thumbfinder.api.log.AppLogger;
import kr.co.zennotec.thumbfinder.util.MarketingUtility;

/** The calls that the code offers beside the screens: analytics, HTTP and the store link. */
@RunWith(RobolectricTestRunner.class)
public class CallsTest {

    @After
    public void tearDown() {
        // TSTORE_MODE outlives a single test, so it is reset here; otherwise the store-link test
        // would leave later tests running in TStore mode.
        ThumbFinderApplication.TSTORE_MODE = false;
    }

    /** The parameters of the newest event that reached the Firebase stand-in. */
    private static List<String> lastEvent() {
        // Throws an index error if nothing was logged under the tag yet; the last item is the
        // newest event, and its message is split on spaces into words such as item_id=apps.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseAnalytics");
        return Arrays.asList(logs.get(logs.size() - 1).msg.split(" "));
    }

    @Test
    public void appLoggerEventsReachFirebaseInTheirBuckets() {
        Context context = RuntimeEnvironment.getApplication();
        AppLogger.Detail.firebaseLogDetailZoom(context);
        assertTrue(lastEvent().containsAll(Arrays.asList("select_content", "item_id=apps", "item_name=detailZoom")));

        // Each count is paired with the bucket at the same index, on both sides of each edge: 10
        // lands in 1-10 and 11 in 11-50, 10000 in 7001-10000 and 10001 in 10000+, while 0 gets its
        // own zero bucket.
        long[] counts = {0, 1, 10, 11, 50, 51, 10000, 10001};
        String[] countBuckets = {"zero", "1-10", "1-10", "11-50", "11-50", "51-100", "7001-10000", "10000+"};
        for (int i = 0; i < counts.length; i++) {
            AppLogger.firebaseLogSearchCount(context, counts[i]);
            assertTrue(counts[i] + "", lastEvent().contains("content_type=" + countBuckets[i]));
        }
        // Durations are in milliseconds and buckets in seconds: 4999 is 0-5 and 5000 already 5-10,
        // yet 10000 stays in 5-10 and only 10001 reaches 10-15; 300000 is still 240-300 and 300001
        // is 300+.
        long[] durations = {4999, 5000, 10000, 10001, 300000, 300001};
        String[] durationBuckets = {"0-5", "5-10", "5-10", "10-15", "240-300", "300+"};
        for (int i = 0; i < durations.length; i++) {
            AppLogger.firebaseLogSearchDuration(context, durations[i]);
            assertTrue(durations[i] + "", lastEvent().contains("content_type=" + durationBuckets[i]));
        }
    }

    @Test
    public void trackersAreBuiltOncePerName() {
        // getTracker caches by name: asking twice for the same name yields the very same object,
        // while different names yield different trackers.
        ThumbFinderApplication app = (ThumbFinderApplication) RuntimeEnvironment.getApplication();
        assertSame(app.getTracker(ThumbFinderApplication.TrackerName.GLOBAL_TRACKER),
                app.getTracker(ThumbFinderApplication.TrackerName.GLOBAL_TRACKER));
        assertNotSame(app.getTracker(ThumbFinderApplication.TrackerName.APP_TRACKER),
                app.getTracker(ThumbFinderApplication.TrackerName.ECOMMERCE_TRACKER));
    }

    @Test
    public void callApiReturnsStatusAndBodyOrFailure() throws Exception {
        VersionCheckServer server = new VersionCheckServer(0, 16, 0);
        // useServer sets the HTTPS proxy and trust-store system properties, so calls to the vendor
        // host below go to the local server; they must be cleared in finally or later tests would
        // still be routed there.
        AppHost.useServer(server);
        String base = "https://apps.vendor.example";
        OkHttpApiClient client = new OkHttpApiClient();
        try {
            ApiResponse answer = client.callApi(base + "/app/thumbfinder/version-check/",
                    "{\"packageName\":\"p\",\"versionCode\":\"15\"}");
            assertTrue(answer.success());
            assertTrue(answer.getResponseBody().contains("\"updateYn\":\"Y\""));

            // A path the server does not serve gives a non-2xx status with an empty, non-null
            // body, unlike a failed connection.
            ApiResponse notFound = client.callApi(base + "/other", "{}");
            assertFalse(notFound.success());
            assertEquals("", notFound.getResponseBody());
        } finally {
            server.stop();
            AppHost.clearServer();
        }

        // Binding port 0 picks a free port, and closing the socket at once leaves nobody
        // listening, so the call below cannot connect; by now clearServer has removed the proxy
        // settings.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        ApiResponse failed = client.callApi("http://127.0.0.1:" + closedPort + "/", "{}");
        assertFalse(failed.success());
        // On a connection failure the body stays null and success() is false, which lets callers
        // tell it apart from an HTTP error status.
        assertNull(failed.getResponseBody());
    }

    @Test
    public void appLinkOpensTheStoreOrToastsInTStoreMode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With TSTORE_MODE false, as tearDown leaves it, appLink must start a VIEW intent for the
        // market URL of this package.
        MarketingUtility.appLink(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=kr.co.zennotec.thumbfinder", intent.getDataString());

        // With the flag set, no activity is started and a fixed toast text is shown instead.
        ThumbFinderApplication.TSTORE_MODE = true;
        MarketingUtility.appLink(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("TStore 링크 추가해야 함", ShadowToast.getTextOfLatestToast());
    }
}
