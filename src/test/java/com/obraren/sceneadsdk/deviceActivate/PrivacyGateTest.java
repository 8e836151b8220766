package com.obraren.sceneadsdk.deviceActivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.logout.LogoutHintActivity;
import com.obraren.sceneadsdk.base.common.account.UserEvent;
import com.obraren.sceneadsdk.deviceActivate.operation.AppStopOperationActivity;
import com.obraren.sceneadsdk.deviceActivate.operation.OperationListener;
import com.obraren.sceneadsdk.deviceActivate.operation.OperationManager;
import com.obraren.sceneadsdk.privacyAgreement.PrivacyListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivacyGateTest {

    static final class Listener implements PrivacyListener {
        final List<Integer> states = new ArrayList<>();
        int agreed;

        @Override
        public void onPrivacyStateChanged(int newState) {
            states.add(newState);
        }

        @Override
        public void onPrivacyAgreed() {
            agreed++;
        }
    }

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        DeviceTestSupport.reset();
        DeviceActivateManager2.getInstance();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void naturalUserSeesTheAgreementAndAgrees() throws Exception {
        DeviceTestSupport.activationResult("{\"activityChannel\":\"ch1\",\"isNatureChannel\":true}");
        Listener listener = new Listener();

        DeviceActivateManager2.getInstance().checkPrivacy(activity, listener);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.privacy_agreement_title),
                ((TextView) dialog.findViewById(R.id.privacy_title)).getText().toString());
        assertEquals(0, listener.agreed);
        click(dialog, R.id.privacy_agree);
        assertFalse(dialog.isShowing());
        assertEquals(1, listener.agreed);
        assertEquals(List.of(0, 1), listener.states);
        assertTrue(DeviceActivateManager2.getInstance().isPrivacyAgreed());

        Listener again = new Listener();
        DeviceActivateManager2.getInstance().checkPrivacy(activity, again);
        assertEquals(1, again.agreed);
    }

    @Test
    public void nonNaturalUserAgreesWithoutTheDialog() throws Exception {
        DeviceTestSupport.activationResult("{\"activityChannel\":\"ch2\",\"isNatureChannel\":false}");
        Listener listener = new Listener();

        DeviceActivateManager2.getInstance().checkPrivacy(activity, listener);

        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, listener.agreed);
        assertTrue(DeviceActivateManager2.getInstance().isPrivacyAgreed());
    }

    @Test
    public void personalizationOffShowsTheAgreementToEveryone() throws Exception {
        DeviceTestSupport.params.setPrivacyMode(1);
        DeviceTestSupport.activationResult("{\"activityChannel\":\"ch2\",\"isNatureChannel\":false}");
        Listener listener = new Listener();

        DeviceActivateManager2.getInstance().checkPrivacy(activity, listener);

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, listener.agreed);
    }

    public static final class LogoutSubscriber {
        final List<Integer> events = new ArrayList<>();

        @Subscribe
        public void onEvent(UserEvent event) {
            events.add(event.getWhat());
        }
    }

    /**
     * Back on the agreement: the "we need your consent" dialog; "read it again" returns to the
     * agreement, "disagree and exit" tells the app, logs the user out and schedules the exit.
     */
    @Test
    public void backPressOnTheAgreementLeadsToLogoutAndExit() throws Exception {
        DeviceTestSupport.activationResult("{\"activityChannel\":\"ch1\",\"isNatureChannel\":true}");
        int[] refused = new int[1];
        DeviceTestSupport.params.setPrivacyPolicyListener(() -> refused[0]++);
        LogoutSubscriber subscriber = new LogoutSubscriber();
        EventBus.getDefault().register(subscriber);
        try {
            DeviceActivateManager2.getInstance().checkPrivacy(activity, new Listener());
            Dialog agreement = ShadowDialog.getLatestDialog();

            agreement.onBackPressed();
            Dialog back = ShadowDialog.getLatestDialog();
            assertNotSame(agreement, back);
            assertEquals(activity.getString(R.string.privacy_back_title),
                    ((TextView) back.findViewById(R.id.privacy_title)).getText().toString());
            click(back, R.id.privacy_agree);
            assertTrue(agreement.isShowing());
            assertEquals(0, refused[0]);

            agreement.onBackPressed();
            back = ShadowDialog.getLatestDialog();
            back.findViewById(R.id.privacy_refuse).performClick();

            assertEquals(1, refused[0]);
            assertEquals(List.of(23), subscriber.events);
            assertFalse(DeviceActivateManager2.getInstance().isPrivacyAgreed());
            // The exit (System.exit) is posted 100 ms ahead; drop it so that the test JVM lives.
            assertTrue(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
            Field handler = com.obraren.sceneadsdk.base.utils.thread.ThreadUtils.class.getDeclaredField("sUIHandler");
            handler.setAccessible(true);
            ((android.os.Handler) handler.get(null)).removeCallbacksAndMessages(null);
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * Activation result with the stop notice: waiting callers are intercepted and the
     * service-stopped screen shows the notice; with a cancelled account, the account screen.
     */
    @Test
    public void operationFlagsOpenTheStoppedOrCancelledScreen() throws Exception {
        List<Boolean> intercepted = new ArrayList<>();
        OperationListener listener = new OperationListener() {
            @Override
            public void onResult(boolean isActivated) {
                intercepted.add(isActivated);
            }

            @Override
            public void onSkipped() {
            }
        };
        OperationManager.getInstance().addCallback(listener);
        assertTrue(intercepted.isEmpty());

        DeviceTestSupport.activationResult("{\"activityChannel\":\"ch3\",\"isShowNotice\":true,"
                + "\"noticeTitle\":\"Closed\",\"noticeContent\":\"We have stopped.\"}");

        assertEquals(List.of(true), intercepted);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppStopOperationActivity.class.getName(), started.getComponent().getClassName());
        Activity stop = Robolectric.buildActivity(AppStopOperationActivity.class, started).setup().get();
        assertEquals("We have stopped.", ((TextView) stop.findViewById(R.id.app_stop_content)).getText().toString());
        assertTrue(OperationManager.getInstance().isActivityStarted());

        // The SDK's preference keys are hidden (empty) strings: start from clean preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("", 0).edit().clear().commit();
        DeviceTestSupport.reset();
        OperationManager.getInstance().addCallback(listener);
        DeviceTestSupport.activationResult("{\"activityChannel\":\"ch3\",\"isCancelAccount\":true,\"isCanCancel\":true}");
        started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LogoutHintActivity.class.getName(), started.getComponent().getClassName());
    }
}
