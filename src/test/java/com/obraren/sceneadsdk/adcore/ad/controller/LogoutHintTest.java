/*
 * Tests the account-cancel hint flow under Robolectric with a recording UserEventListener. Before
 * each test, setUp points SceneAdSdk's static application and params at this test's application
 * and nulls the cached instances of LogoutManager, OperationManager and both DeviceActivateManager
 * classes by reflection, so each test starts without them. The first test feeds a
 * cancelled-account activation result to a waiting LogoutManager, follows the started hint screen
 * to its exit button, and checks that the dispatcher relays exactly one logout. The second enables
 * DeviceActivateManager2, lets LogoutManager query a local test server, and checks that a POST
 * arrives and that no screen is started.
 */
package com.obraren.sceneadsdk.adcore.ad.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.SdkTestSupport;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.core.UserEventDispatcher;
import com.obraren.sceneadsdk.adcore.core.UserEventListener;
import com.obraren.sceneadsdk.adcore.logout.LogoutHintActivity;
import com.obraren.sceneadsdk.base.common.account.CoinBean;
import com.obraren.sceneadsdk.base.common.account.UserInfoBean;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateBean;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager2;
import com.obraren.sceneadsdk.deviceActivate.operation.OperationManager;
import com.quavafen.stepaward.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The account-cancel hint: a screen asks LogoutManager, which waits for the activation result
 * (OperationManager); the hint screen's exit is heard by the app's UserEventDispatcher as a logout.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutHintTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One label per callback, in call order; the tests compare the whole list, so any extra
     * callback, such as a refresh or coin change, fails them.
     */
    private final List<String> heard = new ArrayList<>();

    /**
     * Maps each UserEventListener callback to its own label, so the assertions can tell exactly
     * which callbacks fired.
     */
    private final UserEventListener listener = new UserEventListener() {
        @Override
        public void onUserRefreshStart() {
            heard.add("refresh");
        }

        @Override
        public void onCoinChanged(CoinBean coinBean) {
            heard.add("coin");
        }

        @Override
        public void onUserInfoChanged(UserInfoBean userInfo) {
            heard.add("info");
        }

        @Override
        public void onUserLogout() {
            heard.add("logout");
        }

        @Override
        public void onErrorMessage(String errorMessage) {
            heard.add("error");
        }

        @Override
        public void onAwardCoin(int sumCoin) {
            heard.add("award");
        }
    };

    /**
     * Sets a static field by its declared name, bypassing access checks; a missing name throws
     * NoSuchFieldException and fails setUp. A null value clears a cached singleton.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The SDK of this test's app; the singletons keep the application of their first caller. */
    @Before
    public void setUp() throws Exception {
        // The SDK's application and params are set before the managers are cleared and before
        // registerAdService runs, so nothing created afterwards picks up an earlier test's
        // application.
        setStatic(SceneAdSdk.class, "application", app);
        setStatic(SceneAdSdk.class, "adParams", new SceneAdParams());
        setStatic(LogoutManager.class, "instance", null);
        setStatic(OperationManager.class, "instance", null);
        setStatic(DeviceActivateManager.class, "instance", null);
        setStatic(DeviceActivateManager2.class, "instance", null);
        SdkTestSupport.registerAdService();
    }

    /** The activation says the account is cancelled: the hint shows, and its exit logs the user out. */
    @Test
    public void cancelledAccountShowsTheHintWhoseExitIsHeardAsLogout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserEventDispatcher dispatcher = new UserEventDispatcher(activity, listener);
        try {
            // The manager is asked first and the activation result comes second, so the hint is
            // decided while the manager waits for that result.
            LogoutManager.getInstance(activity).showLogoutHintIfNeeded(activity);
            DeviceActivateBean bean = new DeviceActivateBean();
            bean.code = 200;
            bean.isCancelAccount = true;
            // A 200 code with isCancelAccount set is the case under test: a cancelled account,
            // which should start the hint screen.
            OperationManager.getInstance().onActivateResult(bean);

            // getNextStartedActivity takes the queued intent off the list; building the hint
            // screen from it hands over whatever extras the manager put in.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(LogoutHintActivity.class.getName(), started.getComponent().getClassName());
            LogoutHintActivity hint = Robolectric.buildActivity(LogoutHintActivity.class, started).setup().get();
            hint.findViewById(R.id.logout_hint_exit).performClick();
            // Drains the main looper so the logout posted by the exit click reaches the listener
            // before the list is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Arrays.asList("logout"), heard);
        } finally {
            // Unregistering in finally keeps this dispatcher from hearing events in later tests,
            // even when an assertion above fails.
            dispatcher.unregisterEvents();
        }
    }

    /**
     * Not judged by an activation (the privacy gate is on): LogoutManager asks the server for the
     * account-cancel switch. The answer cannot be decrypted (the AES key is hidden), so no hint.
     */
    @Test
    public void undecidedUserAsksTheServerForTheSwitch() throws Exception {
        // The gate is enabled before the manager is asked, so no activation result decides the
        // case.
        DeviceActivateManager2.getInstance().initEnabled();
        try (TestServer server = SdkTestSupport.server("{}")) {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            LogoutManager.getInstance(activity).showLogoutHintIfNeeded(activity);

            // Waits up to 10 seconds for the request; null means LogoutManager never called the
            // server.
            TestServer.Request received = server.received.poll(10, TimeUnit.SECONDS);
            assertNotNull(received);
            assertEquals("POST", received.method);
            // The short sleep gives the server's answer time to be handled before the main looper
            // is drained; after that no screen start may be queued.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }
}
