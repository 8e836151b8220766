/*
 * Checks that SensorsDataManager holds tracked events while DeviceActivateManager2's gate is on,
 * and sends them once it is switched off. Gate state is set directly through updateEnabled, and
 * the server queue shows what was sent.
 */
package com.obraren.sceneadsdk.sensorsdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obraren.sceneadsdk.SdkTestSupport;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager2;
import com.quavafen.stepaward.TestServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SensorsDataManagerTest {

    /** While the activation gate is on, events wait; when it opens they are sent to the server. */
    @Test
    public void eventsWaitForTheGateThenReachTheServer() throws Exception {
        SdkTestSupport.registerAdService();
        SceneAdSdk.initSdk(RuntimeEnvironment.getApplication(), new SceneAdParams());
        try (TestServer server = SdkTestSupport.server("")) {
            // The first argument turns the gate on; the second stays false in both calls.
            DeviceActivateManager2.getInstance().updateEnabled(true, false);
            SensorsDataManager.getInstance().trackWithProperties("step_count", new JSONObject().put("steps", 10));
            // Runs every task already posted to the main looper, so an upload that ignored the
            // gate would have gone out before the check below.
            shadowOf(Looper.getMainLooper()).idle();
            // Nothing may arrive within half a second while the gate is on.
            assertNull(server.received.poll(500, TimeUnit.MILLISECONDS));

            DeviceActivateManager2.getInstance().updateEnabled(false, false);
            // The long wait allows for the send running off the test thread after the gate opens.
            TestServer.Request sent = server.received.poll(10, TimeUnit.SECONDS);
            assertNotNull(sent);
            assertEquals("POST", sent.method);
        }
    }
}
