package com.quavafen.stepaward.module.review_ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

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
     * banner: the frame shows once the ad has loaded, and the ad shows in the container.
     */
    @Test
    public void reviewModeLoadsTheBannerAndShowsItsFrame() throws Exception {
        // the banner's position is a hidden (empty) id: its config comes from the cache. Its item
        // is a feed ad (type 12) with an empty platform, which Baidu's loader factory takes (the
        // SDK's own source, type 1, shows no view)
        PositionConfigBean saved = AdConfigCache.getPositionConfig("");
        AdConfigCache.savePositionConfig("", JSON.parseObject("{\"stgId\":\"s1\",\"adPositionType\":1,\"adConfig\":"
                + "[{\"adPlatform\":\"\",\"adId\":\"review-banner\",\"adType\":12,\"priorityS\":1}]}", PositionConfigBean.class));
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
            TestServer.awaitMain(() -> container.getChildCount() == 1);
            assertEquals(View.VISIBLE, frame.getVisibility());
            // the feed ad in the SDK's native style: title, description, button
            ViewGroup ad = (ViewGroup) container.getChildAt(0);
            assertEquals("ad: review-banner", ((TextView) ad.getChildAt(0)).getText().toString());
            assertEquals("Details", ((TextView) ad.getChildAt(ad.getChildCount() - 1)).getText().toString());
            helper.release();
        } finally {
            ConfigStore.setEnabledFlag(false);
            AdConfigCache.savePositionConfig("", saved);
        }
    }
}
