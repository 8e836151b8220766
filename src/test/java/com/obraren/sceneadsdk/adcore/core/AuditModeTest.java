package com.obraren.sceneadsdk.adcore.core;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.obraren.sceneadsdk.SdkTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/**
 * Audit (review) mode as the app asks for it: entering it asks nothing; leaving it asks the
 * server for the ad config again (SceneAdSdk.requestConfig2).
 */
@RunWith(RobolectricTestRunner.class)
public class AuditModeTest {

    @Test
    public void leavingAuditModeRequestsTheAdConfigAgain() throws Exception {
        SceneAdSdk.initSdk(RuntimeEnvironment.getApplication(), new SceneAdParams());
        SdkTestSupport.registerAdService();
        try (SdkTestSupport.Server server = new SdkTestSupport.Server(200, "{}")) {
            AuditModeManager.enableAuditMode();
            assertNull(server.requests.poll(300, TimeUnit.MILLISECONDS));

            AuditModeManager.getInstance().requestAuditMode(false);
            assertNotNull(server.requests.poll(10, TimeUnit.SECONDS));
        }
    }
}
