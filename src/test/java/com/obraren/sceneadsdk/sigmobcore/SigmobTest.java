package com.obraren.sceneadsdk.sigmobcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.obraren.sceneadsdk.BidServer;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.utils.device.Md5Utils;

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
        try (BidServer server = new BidServer()) {
            SceneAdSdk.withOaid("oaid-1");
            AtomicReference<String> failure = new AtomicReference<>();
            NetAdRequester.getInstance().postRequest("sig-app", "slot-1", new ICommonRequestListener<BidResponse3>() {
                @Override
                public void onSuccess(BidResponse3 data) {
                }

                @Override
                public void onFail(String msg) {
                    failure.set(String.valueOf(msg));
                }
            });

            JSONObject request = BidServer.loggedRequest("placementid");
            assertNotNull(request);
            assertEquals("slot-1", request.getJSONArray("imp").getJSONObject(0).getString("placementid"));
            JSONObject app = request.getJSONObject("app");
            assertEquals("sig-app", app.getString("id"));
            assertEquals(RuntimeEnvironment.getApplication().getPackageName(), app.getString("bundle"));
            JSONObject device = request.getJSONObject("device");
            assertEquals("oaid-1", device.getString("oaid"));
            assertEquals(Md5Utils.MD5Encode("oaid-1"), device.getString("oaidmd5"));

            assertNotNull(BidServer.await(failure));
            assertTrue(server.requestLine.get().startsWith("POST "));
        }
    }
}
