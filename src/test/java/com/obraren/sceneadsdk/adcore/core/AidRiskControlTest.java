/*
 * Restarts the SDK with AID risk management on and a listener that records each UUID type and UUID
 * it is given. The test expects exactly one NEW callback with a non-empty UUID during the restart.
 * The earlier SDK params are put back in a finally block, so later tests see the config they had
 * before.
 */
package com.obraren.sceneadsdk.adcore.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.obraren.sceneadsdk.SdkTestSupport;
import com.sdk.engine.UUIDType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** AID risk control: the SDK's start hands the risk engine's device UUID to the app's listener. */
@RunWith(RobolectricTestRunner.class)
public class AidRiskControlTest {

    @Test
    public void sdkStartHandsTheDeviceUuidToTheAppsListener() throws Exception {
        List<Integer> types = new ArrayList<>();
        List<String> uuids = new ArrayList<>();
        SceneAdParams params = new SceneAdParams();
        params.setEnableAidRiskManagement(true);
        params.setAidListener((type, uuid) -> {
            types.add(type);
            uuids.add(uuid);
        });
        // restartSdk returns the params that were in force before the restart; the finally block
        // needs them to restore that config.
        SceneAdParams earlier = SdkTestSupport.restartSdk(params);
        try {
            // Comparing the whole list also proves the listener ran exactly once, and before
            // restartSdk returned.
            assertEquals(List.of(UUIDType.NEW), types);
            assertFalse(uuids.get(0).isEmpty());
        } finally {
            SdkTestSupport.restoreSdkParams(earlier);
        }
    }
}
