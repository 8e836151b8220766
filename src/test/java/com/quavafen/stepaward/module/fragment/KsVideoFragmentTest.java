package com.quavafen.stepaward.module.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.quavafen.stepaward.AppStart;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import adsdkstub.StubAdServer;
import unnamed.AdConfigCache;

@RunWith(RobolectricTestRunner.class)
public class KsVideoFragmentTest {

    /**
     * The server's tab id 19 is the Kuaishou video page: entering it loads its content through
     * AdWorker with the short-video content listener. Its position id is hidden (empty); the
     * cached config names a position that does not fill, so the listener hears the failure: the
     * spinner goes and the retry view comes; a tap on it loads again with the spinner up.
     */
    @Test
    public void videoTabLoadsThroughTheAdWorkerAndOffersARetryWhenItFails() throws Exception {
        StubAdServer.setNoFill("ks-video", "no ad");
        AdConfigCache.savePositionConfig("", JSON.parseObject("{\"stgId\":\"s\",\"adPositionType\":5,\"adConfig\":"
                + "[{\"adPlatform\":\"\",\"adId\":\"ks-video\",\"adType\":6,\"priorityS\":1}]}", PositionConfigBean.class));
        try (TestServer server = TestServer.start(RuntimeEnvironment.getApplication(),
                TestServer.ok("[{\"desc\":\"tab\",\"index\":0,\"type\":1,\"id\":19,\"title\":\"Video\"}]"))) {
            List<Activity> screens = AppStart.launch();
            FragmentActivity main = (FragmentActivity) screens.get(screens.size() - 1);
            TestServer.awaitMain(() -> video(main) != null && video(main).getView() != null);
            View root = video(main).getView();
            View failView = root.findViewById(R.id.loadFailView);
            View progress = root.findViewById(R.id.progressBar2);

            TestServer.awaitMain(() -> failView.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, progress.getVisibility());

            failView.performClick();
            assertEquals(View.VISIBLE, progress.getVisibility());
            assertEquals(View.GONE, failView.getVisibility());
            TestServer.awaitMain(() -> failView.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, progress.getVisibility());
        }
    }

    private static KsVideoFragment video(FragmentActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof KsVideoFragment) {
                return (KsVideoFragment) fragment;
            }
        }
        return null;
    }
}
