/*
 * Builds a server-to-server bid request through MobvistaAdController and checks what it carries.
 * Debug logging is switched on so that the secured request body is written to the log.
 * SdkTestSupport.loggedRequest then finds it there by one of its keys and returns it as JSON. The
 * test asserts the app id, the buyer id, the auction field and the device block taken from Build
 * and the display. It then waits on the main looper until the listener's onFail runs, and checks
 * that the server received a POST. Logging is turned off again in finally.
 */
package com.obraren.sceneadsdk.mobvistacore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.obraren.sceneadsdk.SdkTestSupport;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.quavafen.stepaward.TestServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import unnamed.BidResponse;

@RunWith(RobolectricTestRunner.class)
public class MintegralTest {

    @Test
    public void s2sBidRequestIsBuiltFromDeviceValuesAndSentToTheConfiguredHost() throws Exception {
        SceneAdSdk.initSdk(RuntimeEnvironment.getApplication(), new SceneAdParams());
        SdkTestSupport.registerAdService();
        LogUtils.setDebug(true);   // secure requests log their data
        try (TestServer server = SdkTestSupport.server("ok")) {
            // Two holders let the test thread see whichever callback runs, since the listener is
            // called later on the main thread.
            AtomicReference<BidResponse> answer = new AtomicReference<>();
            AtomicReference<String> failure = new AtomicReference<>();
            MobvistaAdController.getInstance().requestAd("mb-app", new AdWorkerParams(), AdSourceType.REWARD_VIDEO,
                    "unit", "buyer-1", new ICommonRequestListener<BidResponse>() {
                        @Override
                        public void onSuccess(BidResponse data) {
                            answer.set(data);
                        }

                        @Override
                        public void onFail(String msg) {
                            // String.valueOf turns a null message into "null", so even a failure
                            // without text ends the wait below.
                            failure.set(String.valueOf(msg));
                        }
                    });

            // Returns the logged JSON request that holds this key, or null if none was logged.
            JSONObject request = SdkTestSupport.loggedRequest("buyeruid");
            assertNotNull(request);
            assertEquals("mb-app", request.getJSONObject("app").getString("id"));
            assertEquals("buyer-1", request.getJSONObject("user").getString("buyeruid"));
            // The top-level "at" field is pinned to 1.
            assertEquals(1, request.getInt("at"));
            JSONObject device = request.getJSONObject("device");
            assertEquals(Build.MANUFACTURER, device.getString("make"));
            assertEquals(Build.MODEL, device.getString("model"));
            assertEquals(Build.VERSION.RELEASE, device.getString("osv"));
            // The device type is pinned to 1.
            assertEquals(1, device.getInt("devicetype"));
            // Only checked as positive, because the exact size depends on the display Robolectric
            // simulates.
            assertTrue(device.getInt("h") > 0 && device.getInt("w") > 0);

            // the request goes out to the configured host; the answer, which the hidden cipher
            // cannot read, comes back to the listener as a failure
            TestServer.awaitMain(() -> failure.get() != null);
            // poll() without a timeout returns at once; the request is already queued here,
            // because onFail only runs after the server has answered.
            assertEquals("POST", server.received.poll().method);
            // Success must not be reported when the answer could not be read.
            assertNull(answer.get());
        } finally {
            // Debug logging is shared state, so it is reset even when an assertion fails.
            LogUtils.setDebug(false);
        }
    }
}
