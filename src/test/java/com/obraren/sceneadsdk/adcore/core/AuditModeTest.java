package com.obraren.sceneadsdk.adcore.core;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.obraren.sceneadsdk.SdkTestSupport;
import com.quavafen.stepaward.TestServer;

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
        try (TestServer server = SdkTestSupport.server("{}")) {
            AuditModeManager.enableAuditMode();
            assertNull(server.received.poll(300, TimeUnit.MILLISECONDS));

            AuditModeManager.getInstance().requestAuditMode(false);
            assertNotNull(server.received.poll(10, TimeUnit.SECONDS));
        }
    }
}
