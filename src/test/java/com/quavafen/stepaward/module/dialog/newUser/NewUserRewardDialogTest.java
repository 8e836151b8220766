package com.quavafen.stepaward.module.dialog.newUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.SdkTestSupport;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.quavafen.stepaward.AppStart;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.TestServer;
import com.quavafen.stepaward.business.event.JsonEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import adsdkstub.StubAdServer;
import unnamed.AdConfigCache;

@RunWith(RobolectricTestRunner.class)
public class NewUserRewardDialogTest {

    private final List<JsonEvent> rewards = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onReward(JsonEvent event) {
        rewards.add(event);
    }

    private static List<View> find(View view, String description, List<View> found) {
        if (description.contentEquals(String.valueOf(view.getContentDescription()))) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), description, found);
            }
        }
        return found;
    }

    private static List<View> closeButtons(Activity activity) {
        return find(activity.getWindow().getDecorView(), "close", new ArrayList<>());
    }

    /**
     * The reward video comes through AdWorker and the stubbed network (the position config cached
     * from an earlier answer: the server's answer cannot be decrypted); the button does nothing
     * before the video is ready; closing the video grants the amount (the reward event) and
     * closes the dialog. The dialog's banner and video requests name the same hidden (empty)
     * position, so the banner request gets the video too.
     */
    @Test
    public void rewardVideoClosedGrantsTheAmount() throws Exception {
        StubAdServer.setFill("nu-video", 500);
        AdConfigCache.savePositionConfig("", JSON.parseObject("{\"stgId\":\"s\",\"adPositionType\":5,"
                + "\"adConfig\":[{\"adPlatform\":\"\",\"adId\":\"nu-video\",\"adType\":6,\"priorityS\":1}]}",
                PositionConfigBean.class));
        List<Activity> screens = AppStart.launch();
        Activity main = screens.get(screens.size() - 1);
        EventBus.getDefault().register(this);
        try (TestServer server = SdkTestSupport.server("not-encrypted")) {
            NewUserRewardDialog dialog = new NewUserRewardDialog(main, "8.88");
            dialog.findViewById(R.id.bottom_btn).performClick();
            assertEquals(1, ShadowToast.shownToastCount());

            dialog.show();
            assertEquals("8.88", ((TextView) dialog.findViewById(R.id.rmb_num)).getText().toString());
            // the banner request names the same position: its ad comes up first
            TestServer.awaitMain(() -> closeButtons(main).size() == 1);
            dialog.findViewById(R.id.bottom_btn).performClick();
            TestServer.awaitMain(() -> closeButtons(main).size() == 2);
            assertTrue(rewards.isEmpty());

            closeButtons(main).get(1).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals(1, rewards.size());
            assertFalse(dialog.isShowing());
            assertNotNull(rewards.get(0).getJson());
            assertEquals("8.88", rewards.get(0).getJson().getString(""));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
