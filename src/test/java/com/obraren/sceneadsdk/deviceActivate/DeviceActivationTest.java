package com.obraren.sceneadsdk.deviceActivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obraren.sceneadsdk.SdkTestSupport;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class DeviceActivationTest {

    @Before
    public void setUp() throws Exception {
        DeviceTestSupport.reset();
    }

    /**
     * Logged in, permission state known and the app resumed: the device values go to the server.
     * Its answer comes encrypted, and the AES key is a hidden (empty) string, so the answer
     * cannot be read: the request is tried once more, then the caller gets code 500.
     */
    @Test
    public void activationPostsTheDeviceValuesOnceLoggedInAndResumed() throws Exception {
        try (SdkTestSupport.Server server = new SdkTestSupport.Server(200, "c2VjcmV0")) {
            DeviceActivateManager manager = DeviceActivateManager.getInstance();
            AtomicReference<DeviceActivateBean> result = new AtomicReference<>();
            manager.onLoginStateChanged(true);
            manager.fetchActivateBean(1, result::set);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, server.requests.size());

            manager.scheduleActivate(3);
            DeviceTestSupport.idleUntil(() -> result.get() != null);

            assertNotNull(result.get());
            assertEquals(500, result.get().code);
            assertEquals("POST", server.requests.poll(1, TimeUnit.SECONDS).method);
            assertEquals("POST", server.requests.poll(1, TimeUnit.SECONDS).method);
        }
    }

    /**
     * The activation answer is stored: channel, natural-user flag, the second attribution time
     * for the user module; waiting prejudge callers get it; channel events go to the server.
     */
    @Test
    public void activationResultIsStoredAndChannelEventsAreReported() throws Exception {
        try (SdkTestSupport.Server server = new SdkTestSupport.Server(200, "{}")) {
            DeviceActivateManager manager = DeviceActivateManager.getInstance();
            DeviceActivateManager2.getInstance();
            AtomicReference<PrejudgeNatureBean> prejudge = new AtomicReference<>();
            manager.queryPrejudgeNature(prejudge::set, true);
            assertEquals(1, DeviceTestSupport.userService.logins);

            DeviceTestSupport.activationResult("{\"activityChannel\":\"ch7\",\"isNatureChannel\":false,"
                    + "\"attributionType\":2,\"secondaryAttribution\":{\"reCallTime\":5}}");

            assertEquals("ch7", manager.getActivityChannel());
            assertFalse(manager.isNature());
            assertEquals("ch7", SceneAdSdk.getAdParams().getActivityChannel());
            assertEquals(5, DeviceTestSupport.userService.reCallTime);
            assertEquals(200, prejudge.get().code);
            assertEquals("ch7", prejudge.get().activityChannel);

            manager.reportChannelEvent(7, "code7");
            DeviceTestSupport.idleUntil(() -> !server.requests.isEmpty());
            assertEquals("POST", server.requests.poll(1, TimeUnit.SECONDS).method);
        }
    }

    @Test
    public void afterLogoutActivationCallersGetTheServiceDisabledCode() throws Exception {
        DeviceActivateManager manager = DeviceActivateManager.getInstance();
        AtomicReference<DeviceActivateBean> result = new AtomicReference<>();
        manager.onLoginStateChanged(false);
        manager.fetchActivateBean(1, result::set);
        assertEquals(-2, result.get().code);
    }
}
