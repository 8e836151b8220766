/*
 * Robolectric tests that make ad loaders for several networks, load them, show them and check
 * which events reach the ad listener. setUp starts the SDK and gives each test a fresh activity
 * whose content view is a FrameLayout, which is also the banner container in the worker params.
 * Each test builds a loader with a network factory or a loader constructor, using a position item
 * parsed from JSON. It calls load, which polls until the loader reports a result, and then show.
 * It then finds the rendered ad by its label and clicks it, or clicks its close-tagged view, and
 * compares the events the AdEvents listener recorded in order.
 */
package com.obraren.sceneadsdk.adcore.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.SdkTestSupport.AdEvents;
import com.obraren.sceneadsdk.SdkTestSupport;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.bingomobicore.BingomobiSource;
import com.obraren.sceneadsdk.iqiyicore.IqiyiSource;
import com.obraren.sceneadsdk.mobvistacore.mobvistaSource;
import com.obraren.sceneadsdk.sigmobcore.SigmobSource;
import com.quavafen.stepaward.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import unnamed.AdConfigCache;
import unnamed.AdLoaderFactory2;
import unnamed.AdLoaderFactory3;
import unnamed.AdLoaderFactory4;
import unnamed.SigmobNativeFeedLoader;
import unnamed.SigmobSplashLoader;

/**
 * The Mintegral, Sigmob, Meishu (bingomobi) and iQiyi loaders. Every source type is a hidden
 * (empty) string, so the engine's factories choose by ad type alone: AdLoaderFactory6 takes type 1
 * and the Baidu factory types 2..14, which leaves only iQiyi's roll ad (type -1) to AdWorker. The
 * other loaders are made by their own network's factory (Sigmob has none in the tree) and loaded
 * and shown as the engine does.
 */
@RunWith(RobolectricTestRunner.class)
public class AdNetworksTest {

    /**
     * Made fresh in setUp for every test; loaders and workers render into it, and ad() searches
     * its content view.
     */
    private Activity activity;
    /**
     * Both the activity's content view and the banner container, so a shown ad lands under
     * android.R.id.content, where ad() looks.
     */
    private FrameLayout container;
    /**
     * Passed to every loader and worker so that each of them renders into the same container.
     */
    private AdWorkerParams params;
    /**
     * JUnit makes a new test instance per test method, so this list starts empty in each test; a
     * test that needs its own event count makes a second AdEvents instead.
     */
    private final AdEvents listener = new AdEvents();

    @Before
    public void setUp() {
        // Runs before any source, loader or worker is created, so each test starts with the SDK
        // initialised with default params.
        SceneAdSdk.initSdk(RuntimeEnvironment.getApplication(), new SceneAdParams());
        // setup() takes the activity through create, start and resume, so it can take a content
        // view and host shown ads.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        params = new AdWorkerParams();
        params.setBannerContainer(container);
    }

    /**
     * Builds the item through fastjson from the same JSON shape a position config uses, with a
     * fixed platform; adId and adType are spliced in as written, so an id must not contain a quote
     * or backslash.
     */
    private static PositionConfigBean.PositionConfigItem item(String adId, int adType) {
        return JSON.parseObject("{\"adPlatform\":\"\",\"adId\":\"" + adId + "\",\"adType\":" + adType + "}",
                PositionConfigBean.PositionConfigItem.class);
    }

    /** Loads the loader and waits for its result; true when it filled. */
    private static boolean load(AdLoader loader) throws InterruptedException {
        // Polls at most 100 rounds, each idling the main looper and then sleeping 20 ms, so it
        // gives up after about 2 s of sleep; it stops early once any loader is reported as the
        // succeeding one.
        loader.load();
        for (int i = 0; i < 100 && loader.getSucceedLoader() == null; i++) {
            // Idling runs the callbacks posted to the main thread, and the sleep gives background
            // load threads time to post them.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // True only if the reported winner is this loader itself; no winner at all, or a different
        // loader, both give false.
        return loader.getSucceedLoader() == loader;
    }

    private View ad(String text) {
        return find(activity.findViewById(android.R.id.content), text);
    }

    /**
     * Depth-first search that returns the parent of the first TextView whose text starts with the
     * prefix, so callers get the ad's view and can find its close-tagged child under it; it
     * returns null when no text matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).startsWith(text)) {
            // The parent is returned, not the label, so performClick hits the ad's view and
            // findViewWithTag can reach the close view next to the label.
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            // Children are searched in index order, so when two ads carry the same prefix, the
            // first one in the tree wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void iqiyiRollAdLoadsAndShowsThroughAdWorkerAndItsLoadErrorReachesOnAdFailed() throws Exception {
        new IqiyiSource().init(activity, null);
        // The config is cached under this position before the worker loads, because the server's
        // reply here is not a usable config and the worker has to use the cached one.
        AdConfigCache.savePositionConfig("7001", AdWorkerTest.config("{\"adPlatform\":\"\",\"adId\":\"roll-1\",\"adType\":-1}"));
        // try-with-resources closes the test server even when an assertion fails.
        try (TestServer server = SdkTestSupport.server("not-encrypted")) {
            AdWorker worker = new AdWorker(activity, new SceneAdRequest("7001"), params, listener);
            worker.load();
            AdWorkerTest.idleUntil(listener.events, 1);
            assertEquals("[loaded]", listener.events.toString());
            worker.show(activity);
            shadowOf(Looper.getMainLooper()).idle();
            // The label is expected to read the network name followed by the adId, so this click
            // reaches the ad for roll-1.
            ad("iQiyi roll-1").performClick();
            AdWorkerTest.idleUntil(listener.events, 2);
            // Checked with contains, so neither the position of the click nor any later events
            // matter.
            assertTrue(listener.events.contains("clicked"));

            // A separate listener keeps this worker's failure apart from the events of the first
            // worker.
            AdEvents failing = new AdEvents();
            // This item differs from the first one only in its adId, and the test expects that
            // load to end in a failure.
            AdConfigCache.savePositionConfig("7002", AdWorkerTest.config("{\"adPlatform\":\"\",\"adId\":\"\",\"adType\":-1}"));
            new AdWorker(activity, new SceneAdRequest("7002"), params, failing).load();
            AdWorkerTest.idleUntil(failing.events, 1);
            assertEquals("[failed]", failing.events.toString());
        }
    }

    @Test
    public void iqiyiSplashShowsInTheContainerAndReportsShowAndClose() throws Exception {
        IqiyiSource source = new IqiyiSource();
        AdLoader loader = AdLoaderFactory2.createAdLoader(activity, source, item("splash-1", 1), listener, params, "t");
        assertTrue(load(loader));
        // Show uses index 0; the close view is looked up only after the show event has arrived, so
        // the ad is in the tree by then.
        loader.show(activity, 0);
        AdWorkerTest.idleUntil(listener.events, 1);
        ad("iQiyi splash-1").findViewWithTag("close").performClick();
        AdWorkerTest.idleUntil(listener.events, 2);
        assertEquals("[showed, closed]", listener.events.toString());
    }

    @Test
    public void mintegralRewardVideoShowsAndRewardsOnItsClose() throws Exception {
        AdLoader loader = AdLoaderFactory3.createAdLoader(activity, new mobvistaSource(), item("mb-unit", 3), listener, params, "t");
        assertTrue(load(loader));
        loader.show(activity, 0);
        AdWorkerTest.idleUntil(listener.events, 1);
        View ad = ad("Mintegral");
        assertNotNull(ad);
        ad.performClick();
        ad.findViewWithTag("close").performClick();
        // Waits for four events; the expected order puts reward after the click and just before
        // closed.
        AdWorkerTest.idleUntil(listener.events, 4);
        assertEquals("[showed, clicked, reward, closed]", listener.events.toString());
    }

    @Test
    public void mintegralLoadErrorLeavesTheLoaderUnfilled() throws Exception {
        AdLoader loader = AdLoaderFactory3.createAdLoader(activity, new mobvistaSource(), item("", 3), listener, params, "t");
        // Returns false only after all 100 polling rounds, so this test always takes about 2 s.
        assertFalse(load(loader));
    }

    @Test
    public void sigmobSplashAndNativeFeedShowAndReportShowClickClose() throws Exception {
        SigmobSource source = new SigmobSource();
        // The splash loader is made directly, and the same source instance is reused for the feed
        // loader below.
        AdLoader splash = new SigmobSplashLoader(activity, source, item("sig-splash", 1), listener, params, "t");
        assertTrue(load(splash));
        splash.show(activity, 0);
        AdWorkerTest.idleUntil(listener.events, 1);
        View ad = ad("Sigmob");
        ad.performClick();
        ad.findViewWithTag("close").performClick();
        AdWorkerTest.idleUntil(listener.events, 4);
        assertEquals("[showed, clicked, reward, closed]", listener.events.toString());

        AdEvents feedEvents = new AdEvents();
        // Removes the splash views so they do not stay in the container while the feed is shown.
        container.removeAllViews();
        // The feed reports to its own AdEvents, so a count of 1 means the feed's show and not an
        // earlier splash event.
        AdLoader feed = new SigmobNativeFeedLoader(activity, source, item("sig-feed", 4), feedEvents, params, "t");
        assertTrue(load(feed));
        feed.show(activity, 0);
        AdWorkerTest.idleUntil(feedEvents.events, 1);
        assertEquals("[showed]", feedEvents.events.toString());
    }

    @Test
    public void meishuSplashShowsAndReportsShowAndClose() throws Exception {
        AdSource source = new BingomobiSource();
        // This network's factory method is createLoader and not createAdLoader, and it takes the
        // source as an AdSource.
        AdLoader loader = AdLoaderFactory4.createLoader(activity, source, item("ms-splash", 1), listener, params, "t");
        assertTrue(load(loader));
        loader.show(activity, 0);
        AdWorkerTest.idleUntil(listener.events, 1);
        ad("Meishu").findViewWithTag("close").performClick();
        AdWorkerTest.idleUntil(listener.events, 2);
        assertEquals("[showed, closed]", listener.events.toString());
    }
}
