package com.obraren.sceneadsdk.deviceActivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.SdkTestSupport;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.deviceActivate.operation.AppStopOperationActivity;
import com.obraren.sceneadsdk.deviceActivate.operation.OperationListener;
import com.obraren.sceneadsdk.deviceActivate.operation.OperationManager;
import com.obraren.sceneadsdk.privacyAgreement.PrivacyAgreementDialog;
import com.obraren.sceneadsdk.privacyAgreement.PrivacyListener;
import com.quavafen.stepaward.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Device activation, the privacy gate and the operation intercept. The SDK's AES key and
 * algorithm are hidden (empty) strings, so no server answer can be decrypted: each request
 * ends in its error path (one retry, then a failed result with code 500).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceActivateTest {

    private final List<String> heard = new CopyOnWriteArrayList<>();

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The SDK as the app starts it; the singletons keep the application of their first caller. */
    private static void startSdk(int privacyMode) throws Exception {
        SceneAdParams params = new SceneAdParams();
        params.setEnableInnerAttribution(true);
        params.setPrivacyMode(privacyMode);
        setStatic(SceneAdSdk.class, "application", RuntimeEnvironment.getApplication());
        setStatic(SceneAdSdk.class, "adParams", params);
        setStatic(DeviceActivateManager.class, "instance", null);
        setStatic(DeviceActivateManager2.class, "instance", null);
        setStatic(OperationManager.class, "instance", null);
        SdkTestSupport.registerAdService();
    }

    private final PrivacyListener listener = new PrivacyListener() {
        @Override
        public void onPrivacyStateChanged(int newState) {
            heard.add("state " + newState);
        }

        @Override
        public void onPrivacyAgreed() {
            heard.add("agreed");
        }
    };

    @Before
    public void setUp() {
        heard.clear();
    }

    /** A logged-in user with the permission asked: the device values are posted (and retried once). */
    @Test
    public void activationPostsTheDeviceValuesAndReportsAFailedAnswer() throws Exception {
        startSdk(0);
        try (TestServer server = SdkTestSupport.server("{}")) {
            DeviceActivateManager manager = DeviceActivateManager.getInstance();
            // logged out first: the later login makes the service usable again
            manager.onLoginStateChanged(false);
            manager.onLoginStateChanged(true);
            manager.scheduleActivate(1);
            AtomicReference<DeviceActivateBean> result = new AtomicReference<>();
            manager.fetchActivateBean(3, result::set);
            TestServer.awaitMain(() -> result.get() != null);

            assertNotNull(result.get());
            assertEquals(500, result.get().code);
            assertEquals("POST", server.received.poll(1, TimeUnit.SECONDS).method);
            assertEquals("POST", server.received.poll(1, TimeUnit.SECONDS).method);
        }
    }

    /**
     * Not personalised: the agreement dialog shows after the prejudge; Disagree brings the
     * retention dialog, Agree tells the listener.
     */
    @Test
    public void privacyDialogShowsAndAgreeIsHeard() throws Exception {
        startSdk(1);
        try (TestServer server = SdkTestSupport.server("{}")) {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            DeviceActivateManager2 gate = DeviceActivateManager2.getInstance();
            gate.initEnabled();
            gate.checkPrivacy(activity, listener);
            // the app comes to the front: the prejudge goes out
            DeviceActivateManager.getInstance().scheduleActivate(3);
            TestServer.awaitMain(() -> ShadowDialog.getLatestDialog() instanceof PrivacyAgreementDialog);

            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof PrivacyAgreementDialog);
            assertFalse(gate.isPrivacyAgreed());
            // Disagree: the retention dialog; "read it again" goes back to the agreement
            dialog.findViewById(R.id.privacy_refuse).performClick();
            Dialog retention = ShadowDialog.getLatestDialog();
            assertEquals(activity.getString(R.string.privacy_back_title),
                    ((TextView) retention.findViewById(R.id.privacy_title)).getText().toString());
            retention.findViewById(R.id.privacy_agree).performClick();
            assertFalse(retention.isShowing());
            assertTrue(dialog.isShowing());
            dialog.findViewById(R.id.privacy_agree).performClick();
            assertEquals(Arrays.asList("state 0", "state 2", "state 1", "agreed"), heard);
            assertTrue(gate.isPrivacyAgreed());
        }
    }

    /** Personalised and the prejudge gives no natural user: agreed without a dialog. */
    @Test
    public void nonNaturalUserIsAgreedWithoutDialog() throws Exception {
        startSdk(0);
        try (TestServer server = SdkTestSupport.server("{}")) {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            DeviceActivateManager2 gate = DeviceActivateManager2.getInstance();
            gate.initEnabled();
            gate.checkPrivacy(activity, listener);
            DeviceActivateManager.getInstance().scheduleActivate(3);
            TestServer.awaitMain(() -> heard.contains("agreed"));

            assertEquals(Arrays.asList("agreed"), heard);
            assertTrue(gate.isPrivacyAgreed());
        }
    }

    /** An activation result with the stop notice opens the service-stopped screen for a waiting caller. */
    @Test
    public void stopNoticeOpensTheServiceStoppedScreen() throws Exception {
        startSdk(0);
        AtomicReference<Boolean> intercepted = new AtomicReference<>();
        OperationManager.getInstance().addCallback(new OperationListener() {
            @Override
            public void onResult(boolean isActivated) {
                intercepted.set(isActivated);
            }

            @Override
            public void onSkipped() {
            }
        });
        DeviceActivateBean bean = new DeviceActivateBean();
        bean.code = 200;
        bean.isShowNotice = true;
        OperationManager.getInstance().onActivateResult(bean);

        assertEquals(Boolean.TRUE, intercepted.get());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppStopOperationActivity.class.getName(), started.getComponent().getClassName());
    }
}
