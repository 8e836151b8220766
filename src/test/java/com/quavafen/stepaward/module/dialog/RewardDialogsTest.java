package com.quavafen.stepaward.module.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.quavafen.stepaward.AppStart;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.TestServer;
import com.quavafen.stepaward.module.dialog.countdown.CountdownDialog;
import com.quavafen.stepaward.module.dialog.newUser.NewUserRewardDialog2;
import com.quavafen.stepaward.module.dialog.withdraw.WithdrawExceedLimitDialog;
import com.quavafen.stepaward.module.main.dialog.CalendarTipsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardDialogsTest {

    @Test
    public void dialogsOverTheMainScreen() throws Exception {
        List<Activity> screens = AppStart.launch();
        Activity main = screens.get(screens.size() - 1);
        List<Object> calls = new ArrayList<>();

        // countdown: ticks each second, confirms, and closes itself when time is up
        CountdownDialog countdown = new CountdownDialog(main, 65_500, new CountdownDialog.CountdownListener() {
            public void onConfirm() { calls.add("confirm"); }
            public void onDismiss() { calls.add("dismiss"); }
        });
        countdown.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // the second tick: 64.5 s left shows as 1:04; the zero padding and the separator are
        // hidden strings, shown as given
        assertEquals("HQ==1Fw==HQ==4", ((TextView) countdown.findViewById(R.id.countdown_num)).getText().toString());
        countdown.findViewById(R.id.ok_btn).performClick();
        assertTrue(countdown.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        assertFalse(countdown.isShowing());
        assertEquals(List.of("confirm", "dismiss"), calls);

        // the daily withdraw limit: counts and texts shown, the button answers the listener
        calls.clear();
        WithdrawExceedLimitDialog limit = new WithdrawExceedLimitDialog(main, "Limit", "Come back tomorrow",
                2, 3, "OK", calls::add);
        limit.show();
        assertEquals("Limit", ((TextView) limit.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("Come back tomorrow", ((TextView) limit.findViewById(R.id.dialog_message)).getText().toString());
        assertEquals("2", ((TextView) limit.findViewById(R.id.tv_today_withdraw_count)).getText().toString());
        assertEquals("3", ((TextView) limit.findViewById(R.id.tv_everyday_limit)).getText().toString());
        limit.findViewById(R.id.dialog_button).performClick();
        assertEquals(List.<Object>of(limit), calls);
        assertTrue(limit.isShowing());
        limit.findViewById(R.id.iv_close).performClick();
        assertFalse(limit.isShowing());

        // calendar tips: nothing to delete, so confirming tells so and closes
        CalendarTipsDialog tips = new CalendarTipsDialog(main);
        tips.show();
        tips.findViewById(R.id.dialog_delete_image_comfirm).performClick();
        assertFalse(tips.isShowing());
        assertEquals(1, ShadowToast.shownToastCount());
        Dialog cancel = new CalendarTipsDialog(main);
        cancel.show();
        cancel.findViewById(R.id.dialog_delete_image_cancel).performClick();
        assertFalse(cancel.isShowing());

        // new-user reward: the amount shown; the button asks for the A/B path (a hidden, empty
        // URL, so the request fails) and the dialog closes either way
        NewUserRewardDialog2 reward = new NewUserRewardDialog2(main, "8.88");
        reward.show();
        assertEquals("8.88", ((TextView) reward.findViewById(R.id.tv_new_user_get_reward_count)).getText().toString());
        reward.findViewById(R.id.tv_new_user_reward_888_btn).performClick();
        assertTrue(reward.isShowing());
        TestServer.awaitMain(() -> !reward.isShowing());
        assertFalse(reward.isShowing());
    }
}
