/*
 * Tests how the SDK follows activity lifecycles after restartSdk. The first test registers itself
 * on the default EventBus and records each NotifyChangeForegroundEvent value, dropping repeats in
 * a row. It then checks that two screens that start and later stop give 1 and then 2. The second
 * test runs the SDK in debug mode, moves the main looper's clock forward to test when the
 * compliance dialog appears, and afterwards puts back the app's parameters and clears the stored
 * flag.
 */
package com.obraren.sceneadsdk.adcore.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.SdkTestSupport;
import com.obraren.sceneadsdk.model.event.NotifyChangeForegroundEvent;
import com.obraren.sceneadsdk.standard.CheckStandardDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleTest {

    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onForeground(NotifyChangeForegroundEvent event) {
        // Repeats in a row are dropped: if the SDK posts 1 for each started screen, the list still
        // holds a single 1.
        if (events.isEmpty() || events.get(events.size() - 1) != event.getWhat()) {
            events.add(event.getWhat());
        }
    }

    @Test
    public void sdkInitTracksWhenTheAppComesToTheForegroundAndLeavesIt() throws Exception {
        SdkTestSupport.restartSdk(SceneAdSdk.getAdParams());
        EventBus.getDefault().register(this);
        try {
            ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
            ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
            // Trace: both screens started gives [1]; stopping the first leaves [1], since one
            // screen is still up; stopping the second adds 2.
            first.pause().stop();
            assertEquals(List.of(1), events);
            second.pause().stop();
            assertEquals(List.of(1, 2), events);
        } finally {
            // Unregistering in finally keeps this test instance from getting events in later tests
            // after a failure.
            EventBus.getDefault().unregister(this);
        }
    }

    /** In debug mode, a screen resumed more than 20 s after the first shows the unmet compliance items once. */
    @Test
    public void debugModeShowsTheComplianceCheckOnceAfterTwentySeconds() throws Exception {
        SceneAdParams params = new SceneAdParams();
        params.setDebug(true);
        // restartSdk returns the parameters in effect before, kept so the finally block can put
        // them back.
        SceneAdParams appParams = SdkTestSupport.restartSdk(params);
        try {
            Robolectric.buildActivity(Activity.class).setup();
            assertNull(ShadowDialog.getLatestDialog());
            // Moves the main looper's clock 21 seconds ahead, past the 20-second mark, without
            // real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
            Robolectric.buildActivity(Activity.class).setup();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof CheckStandardDialog);
            dialog.findViewById(R.id.check_standard_ok).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
            // After another 21 seconds a new screen shows no new dialog: the latest dialog is
            // still the first one, so the check runs only once.
            Robolectric.buildActivity(Activity.class).setup();
            assertSame(dialog, ShadowDialog.getLatestDialog());
        } finally {
            // later tests in this JVM run with the app's own (non-debug) parameters, and without
            // the "shown" flag, which lands under the SDK's one hidden (empty) file and key
            SdkTestSupport.restoreSdkParams(appParams);
            // commit writes at once, so the next test never reads the flag.
            RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).edit().clear().commit();
        }
    }
}
