package com.obraren.sceneadsdk.adcore.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.SdkTestSupport;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.quavafen.stepaward.AppStart;
import com.quavafen.stepaward.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import adsdkstub.StubAdServer;
import unnamed.AdConfigCache;

/**
 * An ad placement through the engine: AdWorker asks the server for the position config, builds
 * the loader chain with AdLoaderSelector and the real loader factories, and shows the winner.
 * The source, platform and position keys are hidden (empty) strings, so the config's empty
 * platform names the SDK's own source and AdLoaderFactory6 hands out its SourceAdLoader.
 */
@RunWith(RobolectricTestRunner.class)
public class AdWorkerTest {

    static final class Events extends SimpleAdListener {
        final List<String> events = new CopyOnWriteArrayList<>();

        @Override
        public void onAdLoaded() {
            events.add("loaded");
        }

        @Override
        public void onAdFailed(String msg) {
            events.add("failed");
        }

        @Override
        public void onAdShowed() {
            events.add("showed");
        }

        @Override
        public void onAdClosed() {
            events.add("closed");
        }
    }

    static void idleUntil(List<String> events, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (events.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static PositionConfigBean config(String items) {
        return JSON.parseObject("{\"stgId\":\"s1\",\"adPositionType\":1,\"adConfig\":[" + items + "]}",
                PositionConfigBean.class);
    }

    @Before
    public void setUp() {
        SceneAdSdk.initSdk(RuntimeEnvironment.getApplication(), new SceneAdParams());
    }

    /**
     * The server's answer cannot be decrypted (the AES key is hidden), so the worker falls back
     * to the position config cached from an earlier answer, and loads and shows its ad.
     */
    @Test
    public void loadsFromTheCachedConfigWhenTheServerFailsAndShows() throws Exception {
        AdConfigCache.savePositionConfig("1001", config("{\"adPlatform\":\"\",\"adId\":\"u1\",\"adType\":1,\"priorityS\":1}"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Events listener = new Events();
        try (TestServer server = SdkTestSupport.server("not-encrypted")) {
            AdWorker worker = new AdWorker(activity, new SceneAdRequest("1001"), new AdWorkerParams(), listener);
            worker.load();
            idleUntil(listener.events, 1);
            assertEquals("POST", server.received.poll(1, TimeUnit.SECONDS).method);
            assertEquals("[loaded]", listener.events.toString());

            worker.show(activity);
            idleUntil(listener.events, 2);
            assertEquals("[loaded, showed]", listener.events.toString());
        }
    }

    /**
     * Client-side bidding: both bid positions of the (Baidu) reward video fill; the lower price
     * gets its loss notice when the bidding is settled, the higher price is shown and gets its
     * win notice with its show, and closing its screen reaches the listener.
     */
    @Test
    public void biddingShowsTheHighestPriceSendsTheNoticesAndReportsTheClose() throws Exception {
        StubAdServer.setFill("b-low", 300);
        StubAdServer.setFill("b-high", 900);
        PositionConfigBean bids = JSON.parseObject("{\"stgId\":\"s2\",\"adPositionType\":5,\"adConfig\":[],\"bidConfigs\":["
                + "{\"adPlatform\":\"\",\"adId\":\"b-low\",\"adType\":6},"
                + "{\"adPlatform\":\"\",\"adId\":\"b-high\",\"adType\":6}]}", PositionConfigBean.class);
        AdConfigCache.savePositionConfig("1003", bids);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Events listener = new Events();
        try (TestServer server = SdkTestSupport.server("not-encrypted")) {
            AdWorker worker = new AdWorker(activity, new SceneAdRequest("1003"), new AdWorkerParams(), listener);
            worker.load();
            idleUntil(listener.events, 1);
            assertEquals("[loaded]", listener.events.toString());
            assertEquals(1, StubAdServer.bidNotices("b-low").size());
            assertTrue(StubAdServer.bidNotices("b-low").get(0).startsWith("loss "));
            assertEquals(List.of(), StubAdServer.bidNotices("b-high"));

            worker.show(activity);
            idleUntil(listener.events, 2);
            View content = activity.findViewById(android.R.id.content);
            assertNotNull(AppStart.findByDescription(content, "ad: b-high"));
            assertNull(AppStart.findByDescription(content, "ad: b-low"));
            assertEquals(List.of("win 900"), StubAdServer.bidNotices("b-high"));
            assertEquals(1, StubAdServer.bidNotices("b-low").size());

            AppStart.findByDescription(content, "close").performClick();
            idleUntil(listener.events, 3);
            assertEquals("[loaded, showed, closed]", listener.events.toString());
        }
    }

    /**
     * The cache pools: the first worker shows one ad of a layer and caches the other; the second
     * worker's ready hands that cache to the shared pool; a third worker whose own positions do
     * not fill takes the first worker's cached ad from the shared pool and shows it.
     */
    @Test
    public void aLaterWorkerShowsAnAdCachedByAnEarlierOne() throws Exception {
        StubAdServer.setFill("c1", 900);
        StubAdServer.setFill("c2", 500);
        AdConfigCache.savePositionConfig("1004", config(
                "{\"adPlatform\":\"\",\"adId\":\"c1\",\"adType\":6,\"priorityS\":1,\"weightL\":1},"
                        + "{\"adPlatform\":\"\",\"adId\":\"c2\",\"adType\":6,\"priorityS\":1,\"weightL\":2}"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        try (TestServer server = SdkTestSupport.server("not-encrypted")) {
            for (int i = 0; i < 2; i++) {
                Events filled = new Events();
                new AdWorker(activity, new SceneAdRequest("1004"), new AdWorkerParams(), filled).load();
                idleUntil(filled.events, 1);
                assertEquals("[loaded]", filled.events.toString());
            }
            StubAdServer.setNoFill("c1", "no ad");
            StubAdServer.setNoFill("c2", "no ad");
            Events listener = new Events();
            AdWorker worker = new AdWorker(activity, new SceneAdRequest("1004"), new AdWorkerParams(), listener);
            worker.load();
            idleUntil(listener.events, 1);
            assertEquals("[loaded]", listener.events.toString());

            worker.show(activity);
            idleUntil(listener.events, 2);
            assertEquals("[loaded, showed]", listener.events.toString());
            assertNotNull(AppStart.findByDescription(activity.findViewById(android.R.id.content), "ad: c2"));
        }
    }

    @Test
    public void failsWithoutAConfig() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Events listener = new Events();
        try (TestServer server = SdkTestSupport.server("not-encrypted")) {
            new AdWorker(activity, new SceneAdRequest("1002"), new AdWorkerParams(), listener).load();
            idleUntil(listener.events, 1);
            assertNotNull(server.received.poll(1, TimeUnit.SECONDS));
            assertEquals("[failed]", listener.events.toString());
        }
    }
}
