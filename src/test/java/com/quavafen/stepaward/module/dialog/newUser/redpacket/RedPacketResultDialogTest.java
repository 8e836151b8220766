package com.quavafen.stepaward.module.dialog.newUser.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.obraren.tool.utils.LogUtils2;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RedPacketResultDialogTest {

    /**
     * Nothing in the app opens the red packet screens (their routes are hidden), so the result
     * screen is opened directly: it claims the new-user reward from the server and shows the
     * amount with two decimals.
     */
    @Test
    public void claimsTheRewardAndShowsTheAmount() throws Exception {
        try (TestServer server = TestServer.start(RuntimeEnvironment.getApplication(),
                TestServer.ok("{\"rewardCoid\":\"0.3\",\"surplusAdNum\":2}"))) {
            ActivityController<RedPacketResultDialog> screen = Robolectric.buildActivity(RedPacketResultDialog.class)
                    .create().start();
            // the app turns debug logging on when its first screen starts; the screen's timer logs
            // through LogUtils2.debug, whose caller tag cuts the class name at a hidden (empty)
            // separator and throws while debug logging is on
            LogUtils2.setEnabled(false);
            RedPacketResultDialog dialog = screen.postCreate(null).resume().visible().get();
            TextView amount = dialog.findViewById(R.id.red_packet_tv_amount);
            TestServer.awaitMain(() -> "0.30".contentEquals(amount.getText()));
            assertEquals(1, server.requests());
            assertEquals("0.3", dialog.getValue());
        }
    }

    /** The new-user red packet counts down from 7, one a second, and closes itself after 8 s. */
    @Test
    public void newPeopleRedPacketCountsDownAndClosesItself() {
        NewPeopleRedPacketDialog dialog = Robolectric.buildActivity(NewPeopleRedPacketDialog.class).setup().get();
        TextView time = dialog.findViewById(R.id.new_people_tv_time);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("7", time.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertEquals("1", time.getText().toString());
        assertFalse(dialog.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(dialog.isFinishing());
    }
}
