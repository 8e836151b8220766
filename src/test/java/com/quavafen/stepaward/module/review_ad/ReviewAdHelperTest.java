package com.quavafen.stepaward.module.review_ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.quavafen.stepaward.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AdConfigCache;
import unnamed.ConfigStore;

@RunWith(RobolectricTestRunner.class)
public class ReviewAdHelperTest {

    /**
     * Nothing in the tree hosts the helper; a screen gives it the banner container and the frame
     * around it. Only in review mode (the server's flag that the launcher keeps) does it load the
     * banner, and the frame shows once the ad has loaded.
     */
    @Test
    public void reviewModeLoadsTheBannerAndShowsItsFrame() throws Exception {
        // the banner's position is a hidden (empty) id: its config comes from the cache; ad type 1
        // is the SDK's own source
        PositionConfigBean saved = AdConfigCache.getPositionConfig("");
        AdConfigCache.savePositionConfig("", JSON.parseObject("{\"stgId\":\"s1\",\"adPositionType\":1,\"adConfig\":"
                + "[{\"adPlatform\":\"\",\"adId\":\"review-banner\",\"adType\":1,\"priorityS\":1}]}", PositionConfigBean.class));
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            FrameLayout frame = new FrameLayout(activity);
            FrameLayout container = new FrameLayout(activity);
            frame.addView(container);
            frame.setVisibility(View.GONE);
            activity.setContentView(frame);
            ReviewAdHelper helper = new ReviewAdHelper(activity, container, frame);

            helper.loadBannerAd();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, frame.getVisibility());

            ConfigStore.setEnabledFlag(true);
            helper.loadBannerAd();
            TestServer.awaitMain(() -> frame.getVisibility() == View.VISIBLE);
            helper.release();
        } finally {
            ConfigStore.setEnabledFlag(false);
            AdConfigCache.savePositionConfig("", saved);
        }
    }
}
