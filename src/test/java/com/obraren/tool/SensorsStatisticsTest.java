/*
 * Starts the app as one whose user already agreed to the privacy terms, with its server on a local
 * TestServer, and checks that SensorsStatistics.trackSafe events reach that server while an event
 * with an empty name does not. Uploads arrive as form bodies whose data_list field is URL-encoded
 * Base64 of gzipped JSON; events() unpacks it so the test can search for the event name and its
 * properties. The test grants the network-state permission and fakes a connected Wi-Fi network
 * before tracking.
 */
package com.obraren.tool;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.util.Base64;

import com.blankj.utilcode.util.Utils;
import com.obraren.tool.statistics.SensorsStatistics;
import com.quavafen.stepaward.TestStepAwardApplication;
import com.quavafen.stepaward.business.utils.PreferenceUtils;
import com.quavafen.stepaward.TestServer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.Map;
import java.util.zip.GZIPInputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = SensorsStatisticsTest.AgreedApp.class)
public class SensorsStatisticsTest {

    /**
     * Static because Robolectric creates AgreedApp itself before the test method runs; onCreate
     * stores the server here for the test to read.
     */
    static TestServer server;

    /** The app as a user starts it once they agreed to the privacy terms, its server on this machine. */
    public static class AgreedApp extends TestStepAwardApplication {
        @Override
        public void onCreate() {
            try {
                // the SDK keeps one instance per process; the tests share one JVM
                Field instances = SensorsDataAPI.class.getSuperclass().getDeclaredField("sInstanceMap");
                instances.setAccessible(true);
                ((Map<?, ?>) instances.get(null)).clear();
                // Started with the app and before super.onCreate(), so the server is in place when
                // the app's start sets up the analytics SDK.
                server = TestServer.start(this, TestServer.ok("{}"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            Utils.init(this);
            // Written before super.onCreate() so the app's start already sees the agreement.
            PreferenceUtils.putBoolean2("privacy_agreed", true);
            super.onCreate();
        }
    }

    @Test
    public void appStartSendsTrackedEventsToTheConfiguredServer() throws Exception {
        // a device on Wi-Fi; the app holds the SDK's network permission (granted at install)
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        SensorsStatistics.trackSafe("step_count", new JSONObject().put("steps", 10));
        // an empty event name is not sent
        SensorsStatistics.trackSafe("", new JSONObject().put("steps", 20));
        // Asks the SDK to upload the queued events now; the upload still completes asynchronously,
        // so the next line polls for it.
        SensorsDataAPI.sharedInstance().flush();
        TestServer.awaitMain(() -> server.bodies().stream().anyMatch(b -> events(b).contains("step_count")));
        String sent = server.bodies().stream().map(SensorsStatisticsTest::events).filter(b -> b.contains("step_count"))
                .findFirst().orElse("");
        assertTrue(sent, sent.contains("\"steps\":10"));
        // The empty-named event is checked through its property value, since an empty name cannot
        // be searched for in the text.
        assertTrue(sent, !sent.contains("\"steps\":20"));
    }

    /** The events of an upload: the form field data_list, gzip + Base64. */
    private static String events(String body) {
        for (String part : body.split("&")) {
            if (part.startsWith("data_list=")) {
                try {
                    // substring(10) drops the ten-character "data_list=" prefix; the value is
                    // URL-decoded, Base64-decoded, then gunzipped below and read as UTF-8.
                    byte[] zipped = Base64.decode(URLDecoder.decode(part.substring(10), "UTF-8"), Base64.DEFAULT);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    new GZIPInputStream(new ByteArrayInputStream(zipped)).transferTo(out);
                    return out.toString("UTF-8");
                } catch (Exception e) {
                    // A body that fails to decode gives "", so the search predicate simply does
                    // not match and the wait keeps polling.
                    return "";
                }
            }
        }
        return "";
    }
}
