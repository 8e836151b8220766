/*
 * Sends a bid request through NetAdRequester and checks the slot, app and device ids it carries. A
 * known OAID is set first. Debug logging lets SdkTestSupport.loggedRequest read the request back
 * as JSON, found by its "placementid" key. The test then waits for the listener's onFail before
 * checking that the server received a POST. Logging is reset in finally.
 */
package com.obraren.sceneadsdk.sigmobcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.obraren.sceneadsdk.SdkTestSupport;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.utils.device.Md5Utils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.quavafen.stepaward.TestServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import unnamed.BidResponse3;
import unnamed.NetAdRequester;

@RunWith(RobolectricTestRunner.class)
public class SigmobTest {

    @Test
    public void s2sBidRequestCarriesTheSlotAppAndHashedDeviceIds() throws Exception {
        SceneAdSdk.initSdk(RuntimeEnvironment.getApplication(), new SceneAdParams());
        SdkTestSupport.registerAdService();
        LogUtils.setDebug(true);   // secure requests log their data
        try (TestServer server = SdkTestSupport.server("ok")) {
            // Set before the request is built, so the device block carries this OAID and its hash.
            SceneAdSdk.withOaid("oaid-1");
            AtomicReference<String> failure = new AtomicReference<>();
            // onSuccess is left empty; the test only waits on onFail.
            NetAdRequester.getInstance().postRequest("sig-app", "slot-1", new ICommonRequestListener<BidResponse3>() {
                @Override
                public void onSuccess(BidResponse3 data) {
                }

                @Override
                public void onFail(String msg) {
                    // String.valueOf keeps a null message from leaving the holder empty, which
                    // would stall the wait.
                    failure.set(String.valueOf(msg));
                }
            });

            JSONObject request = SdkTestSupport.loggedRequest("placementid");
            assertNotNull(request);
            // The slot goes into the first entry of the "imp" array, not at the top level.
            assertEquals("slot-1", request.getJSONArray("imp").getJSONObject(0).getString("placementid"));
            JSONObject app = request.getJSONObject("app");
            assertEquals("sig-app", app.getString("id"));
            // The bundle is the running app's package name, not a configured value.
            assertEquals(RuntimeEnvironment.getApplication().getPackageName(), app.getString("bundle"));
            JSONObject device = request.getJSONObject("device");
            assertEquals("oaid-1", device.getString("oaid"));
            // Hashed with the same Md5Utils helper the SDK uses, so the case and format of the
            // digest match by construction.
            assertEquals(Md5Utils.MD5Encode("oaid-1"), device.getString("oaidmd5"));

            TestServer.awaitMain(() -> failure.get() != null);
            // Without a timeout, poll relies on the request already being queued; onFail only runs
            // after the answer came back.
            assertEquals("POST", server.received.poll().method);
        } finally {
            LogUtils.setDebug(false);
        }
    }
}
