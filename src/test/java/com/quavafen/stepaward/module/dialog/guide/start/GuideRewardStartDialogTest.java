/*
 * Runs the main screen's guide-reward flow under Robolectric. A cached position config points the
 * dialog's video at one stubbed ad id. The first watch finds no fill and brings up the retry view.
 * The test then switches the stub to fill and the server body to a coin answer, so the retry plays
 * an ad whose close ends in the coin text. Both stubs are shared state, so each switch must come
 * before the click that depends on it.
 */
package com.quavafen.stepaward.module.dialog.guide.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.quavafen.stepaward.AppStart;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.TestServer;
import com.quavafen.stepaward.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import adsdkstub.StubAdServer;
import unnamed.AdConfigCache;

@RunWith(RobolectricTestRunner.class)
public class GuideRewardStartDialogTest {

    @Test
    public void mainScreenOffersTheGuideRewardWhoseVideoCanBeRetriedAndShowsTheCoins() throws Exception {
        // the dialog's ad position is a hidden (empty) id; its config comes from the cache
        StubAdServer.setNoFill("guide-video", "no ad");
        // The config holds one entry, with adType 6 and priority 1, so "guide-video" is the only
        // ad the dialog can request and the stub controls its fill.
        AdConfigCache.savePositionConfig("", JSON.parseObject("{\"stgId\":\"g1\",\"adPositionType\":5,\"adConfig\":"
                + "[{\"adPlatform\":\"\",\"adId\":\"guide-video\",\"adType\":6,\"priorityS\":1}]}", PositionConfigBean.class));
        try (TestServer server = TestServer.start(RuntimeEnvironment.getApplication(), TestServer.ok("{}"))) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            StubAdServer.track(main);
            // The test never opens this dialog; MainActivity shows it by itself after setup.
            TestServer.awaitMain(() -> ShadowDialog.getLatestDialog() instanceof GuideRewardStartDialog);
            Dialog dialog = ShadowDialog.getLatestDialog();
            View retry = dialog.findViewById(R.id.guide_reward_retry);

            dialog.findViewById(R.id.guide_reward_watch).performClick();
            TestServer.awaitMain(() -> retry.getVisibility() == View.VISIBLE);

            // Both switches must come before the retry click: the next ad request fills, and the
            // reward request after it gets coin 88.
            StubAdServer.setFill("guide-video", 500);
            server.setBody(TestServer.ok("{\"coin\":88}"));
            retry.performClick();
            View content = main.findViewById(android.R.id.content);
            // The filled ad appears under the content view, described as "ad: guide-video";
            // closing it is what leads to the coin request.
            TestServer.awaitMain(() -> AppStart.findByDescription(content, "ad: guide-video") != null);
            AppStart.findByDescription(content, "close").performClick();
            TextView coin = dialog.findViewById(R.id.guide_reward_coin);
            TestServer.awaitMain(() -> coin.getVisibility() == View.VISIBLE);
            // The text carries the server's coin value, 88.
            assertEquals("You have 88 coins", coin.getText().toString());

            dialog.findViewById(R.id.guide_reward_close).performClick();
            assertTrue(!dialog.isShowing());
        }
    }
}
