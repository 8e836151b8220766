package com.obraren.sceneadsdk.adcore.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.sdk.engine.UUIDType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** AID risk control: the SDK's start hands the risk engine's device UUID to the app's listener. */
@RunWith(RobolectricTestRunner.class)
public class AidRiskControlTest {

    @Test
    public void sdkStartHandsTheDeviceUuidToTheAppsListener() throws Exception {
        // the SDK starts once per process; this test's app is a new one, so start it again here
        Field initialized = SceneAdSdk.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.setBoolean(null, false);
        Field adParams = SceneAdSdk.class.getDeclaredField("adParams");
        adParams.setAccessible(true);
        Object earlier = adParams.get(null);
        List<Integer> types = new ArrayList<>();
        List<String> uuids = new ArrayList<>();
        SceneAdParams params = new SceneAdParams();
        params.setEnableAidRiskManagement(true);
        params.setAidListener((type, uuid) -> {
            types.add(type);
            uuids.add(uuid);
        });
        try {
            SceneAdSdk.initSdk((Application) RuntimeEnvironment.getApplication(), params);

            assertEquals(List.of(UUIDType.NEW), types);
            assertFalse(uuids.get(0).isEmpty());
        } finally {
            adParams.set(null, earlier);
        }
    }
}
