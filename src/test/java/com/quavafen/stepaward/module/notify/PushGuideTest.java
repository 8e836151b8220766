/*
 * Follows the push-notification guide from the main screen. PushGuideManager shows a
 * PushGuideDialog fragment only while notifications are off. The dialog's push button starts the
 * app's notification settings with PushSettingGuideActivity over them, and that page plays a voice
 * clip and then finishes. Once the guide has been shown twice, a further request shows nothing,
 * even on a recreated activity. The order of calls matters: the counted shows are the one before
 * the settings step and the one before recreate.
 */
package com.quavafen.stepaward.module.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.quavafen.stepaward.AppStart;
import com.quavafen.stepaward.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.ConfigStore;

@RunWith(RobolectricTestRunner.class)
public class PushGuideTest {

    /**
     * Idling first lets a pending fragment transaction commit, so a just-requested guide is found;
     * the method returns null when no PushGuideDialog is attached.
     */
    private static PushGuideDialog shownGuide(AppCompatActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment each : main.getSupportFragmentManager().getFragments()) {
            if (each instanceof PushGuideDialog) {
                return (PushGuideDialog) each;
            }
        }
        return null;
    }

    @Test
    public void guideShowsTwiceWhileNotificationsAreOffAndLeadsToTheSettingsGuide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the guide reads its push count from ConfigStore's cached string, where the launcher keeps
        // the server's group: earlier tests' launches leave one there (the MMKV store outlives a test)
        ConfigStore.setCachedString("");
        List<Activity> screens = AppStart.launch();
        AppCompatActivity main = (AppCompatActivity) screens.get(screens.size() - 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // notifications on: no guide
        shadowOf(notifications).setNotificationsEnabled(true);
        // Nothing shows here, and this call uses up none of the limit reached below: only the
        // shows at the next request and after the clip count.
        PushGuideManager.INSTANCE.showPushGuide(main, false, "mine", null);
        assertNull(shownGuide(main));

        shadowOf(notifications).setNotificationsEnabled(false);
        PushGuideManager.INSTANCE.showPushGuide(main, false, "mine", null);
        PushGuideDialog guide = shownGuide(main);
        // Showing the guide stores the entry name it was given in this static field of
        // MainActivity.
        assertEquals("mine", MainActivity.PUSH_GUIDE_ENTER);
        // Clearing first makes the two intents read below the ones started by the push button.
        shadowOf(app).clearNextStartedActivities();
        guide.getBinding().tvPush.performClick();
        // Gives the main looper 600 ms, so starts posted with a delay also run before the intents
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // the app's notification settings, then (last started) the guide page over them
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(PushSettingGuideActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // the page plays its voice guide through XPlayer (a 2 s clip to Robolectric's media player,
        // which tells when playback passes 1 s)
        ShadowMediaPlayer.MediaInfo clip = new ShadowMediaPlayer.MediaInfo(2000, 0);
        List<Integer> played = new ArrayList<>();
        // The event fires when playback passes 1000 ms of the 2000 ms clip; recording the player's
        // position there proves the page really started playback.
        clip.scheduleEventAtOffset(1000, (player, shadow) -> played.add(player.getCurrentPosition()));
        // Every media source the page opens gets this clip, so the page's own audio path does not
        // matter.
        ShadowMediaPlayer.setMediaInfoProvider(source -> clip);
        PushSettingGuideActivity guidePage = Robolectric.buildActivity(PushSettingGuideActivity.class, page).setup().get();
        // Four seconds of looper time outlast the 2 s clip; by then the page must have finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(played.contains(1000));
        assertTrue(guidePage.isFinishing());

        // the dialog shows twice at most; a turned screen brings it back (the framework makes it anew)
        PushGuideManager.INSTANCE.showPushGuide(main, false, "mine", null);
        assertTrue(shownGuide(main) != null);
        // recreate builds a new MainActivity instance, so the guide must be looked up on that
        // instance, not on main.
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The new screen is the resumed MainActivity that is not the old reference.
        AppCompatActivity turned = (AppCompatActivity) ActivityLifecycleMonitorRegistry.getInstance()
                .getActivitiesInStage(Stage.RESUMED).stream()
                .filter(each -> each instanceof MainActivity && each != main).findFirst().orElseThrow();
        // Dismissing it leaves two shows counted, so the next request below must show nothing.
        shownGuide(turned).dismiss();
        PushGuideManager.INSTANCE.showPushGuide(turned, false, "mine", null);
        assertNull(shownGuide(turned));
    }
}
