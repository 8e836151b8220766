/*
 * Checks that a StepRewardDialog, hosted on a plain Activity, plays its video through a filling
 * stubbed ad. Once that ad is closed, the dialog must call its listener's onVideoFinish and then
 * onDismiss, and send at least one more request to the test server. The server gives every request
 * the same body, so only the request count taken just before the close tells the reward request
 * apart from earlier traffic.
 */
package com.quavafen.stepaward.module.dialog.stepReward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.quavafen.stepaward.AppStart;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import adsdkstub.StubAdServer;
import unnamed.AdConfigCache;

@RunWith(RobolectricTestRunner.class)
public class StepRewardDialogTest {

    @Test
    public void watchingTheVideoPostsTheStepRewardAndTellsTheListener() throws Exception {
        // the dialog's ad position is a hidden (empty) id; its config comes from the cache
        StubAdServer.setFill("step-video", 500);
        AdConfigCache.savePositionConfig("", JSON.parseObject("{\"stgId\":\"s1\",\"adPositionType\":5,\"adConfig\":"
                + "[{\"adPlatform\":\"\",\"adId\":\"step-video\",\"adType\":6,\"priorityS\":1}]}", PositionConfigBean.class));
        try (TestServer server = TestServer.start(RuntimeEnvironment.getApplication(), "{\"\":true}")) {
            // the app's start has run the ad SDK; any screen can host the dialog
            Activity main = Robolectric.buildActivity(Activity.class).setup().get();
            StubAdServer.track(main);   // the stand-in networks put full-screen ads over this screen
            List<String> calls = new ArrayList<>();
            // No assertion derives from the constructor's numbers; only the order of listener
            // calls and the request count are checked.
            StepRewardDialog dialog = new StepRewardDialog(main, 30, 3000, "r1");
            dialog.setListener(new StepRewardDialog.DialogListener() {
                public void onVideoFinish() { calls.add("video"); }
                public void onDismiss() { calls.add("dismiss"); }
            });
            dialog.show();

            dialog.findViewById(R.id.watch_video_btn).performClick();
            View content = main.findViewById(android.R.id.content);
            TestServer.awaitMain(() -> AppStart.findByDescription(content, "ad: step-video") != null);
            // The count is taken after the ad is up, so requests made while loading the ad do not
            // satisfy the check below.
            int before = server.requests();
            AppStart.findByDescription(content, "close").performClick();
            // Waiting on both conditions keeps the assertions from running while the request after
            // the close is still in flight.
            TestServer.awaitMain(() -> calls.contains("dismiss") && server.requests() > before);
            // An exact list: each callback fires once, with video before dismiss.
            assertEquals(List.of("video", "dismiss"), calls);
            assertTrue(server.requests() > before);
        }
    }
}
