package com.obraren.sceneadsdk.adcore.ad.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.SdkTestSupport.AdEvents;
import com.obraren.sceneadsdk.SdkTestSupport;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdSourceManager;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.csjcore.CSJSource;
import com.obraren.sceneadsdk.gdtcore.GDTSource;
import com.obraren.sceneadsdk.kuaishoucore.KuaishouSource;
import com.quavafen.stepaward.AppStart;
import com.quavafen.stepaward.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import adsdkstub.StubAdServer;
import unnamed.AdConfigCache;
import unnamed.AdSourceIdConfigManager;

/**
 * The ad networks GDT, CSJ, Kuaishou and Baidu. Every network registers under the same hidden
 * (empty) source id, where the SDK's own CacheableAdSource ends up, so a config item with the
 * empty platform reaches Baidu's factory (the first to test for the empty source type) through
 * AdWorker. GDT, CSJ and Kuaishou cannot be reached through AdWorker: their loaders are made by
 * AdComponentLoaderFactory for the source that AdSourceManager creates by the network's id.
 */
@RunWith(RobolectricTestRunner.class)
public class AdNetworksTest {

    private static final List<String> SHOW_CLICK_CLOSE = Arrays.asList("showed", "clicked", "closed");
    private static final List<String> WITH_REWARD = Arrays.asList("showed", "clicked", "reward", "closed");

    @Before
    public void setUp() {
        SceneAdSdk.initSdk(RuntimeEnvironment.getApplication(), new SceneAdParams());
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static void idleUntil(List<String> events, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (events.size() < count && System.currentTimeMillis() < end) {
            idle();
        }
    }

    private static PositionConfigBean.PositionConfigItem item(String platform, String adId, int adType) {
        return JSON.parseObject("{\"adPlatform\":\"" + platform + "\",\"adId\":\"" + adId + "\",\"adType\":" + adType + "}",
                PositionConfigBean.PositionConfigItem.class);
    }

    /**
     * Makes the network's loader of the ad type with the real factory, loads it (the position
     * fills at 7.00), shows it, taps the ad and closes it.
     */
    private static List<String> loadShowTapClose(String sourceId, int adType, String positionId, List<String> expected)
            throws Exception {
        AdSource source = AdSourceManager.getInstance().createSource(sourceId);
        StubAdServer.setFill(positionId, 700);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        AdEvents listener = new AdEvents();
        AdLoader loader = AdComponentLoaderFactory.createLoader(activity, source, item(source.getSourceType(), positionId, adType),
                listener, params, "scene");
        assertNotNull(source.getSourceType() + " " + adType, loader);
        loader.load();
        idle();
        String loaded = listener.events.toString();
        loader.show(activity, 0);
        idle();
        View root = activity.getWindow().getDecorView();
        View ad = AppStart.findByDescription(root, "ad: " + positionId);
        if (ad != null) {
            ad.performClick();
            idle();
            AppStart.findByDescription(root, "close").performClick();
            idle();
        }
        String what = loader.getClass().getSimpleName() + " " + loaded + " " + (ad != null) + " " + listener.events;
        assertTrue(what, listener.events.containsAll(expected));
        assertEquals(what, expected.contains("reward"), listener.events.contains("reward"));
        return listener.events;
    }

    private static double ecpmOf(String sourceId, int adType, String positionId) throws Exception {
        AdSource source = AdSourceManager.getInstance().createSource(sourceId);
        StubAdServer.setFill(positionId, 700);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdLoader loader = AdComponentLoaderFactory.createLoader(activity, source, item(source.getSourceType(), positionId, adType),
                new AdEvents(), new AdWorkerParams(), "scene");
        loader.load();
        idle();
        return loader.getEcpm();
    }

    /** GDT: splash, native express, reward video, banner, interstitial, interstitial video. */
    @Test
    public void gdtAdTypesShowAndReportToTheListener() throws Exception {
        String gdt = GDTSource.SOURCE_TYPE;
        assertTrue(AdSourceManager.getInstance().createSource(gdt) instanceof GDTSource);
        loadShowTapClose(gdt, 2, "gdt-splash", SHOW_CLICK_CLOSE);
        loadShowTapClose(gdt, 3, "gdt-express", SHOW_CLICK_CLOSE);
        loadShowTapClose(gdt, 6, "gdt-reward", WITH_REWARD);
        loadShowTapClose(gdt, 7, "gdt-banner", SHOW_CLICK_CLOSE);
        loadShowTapClose(gdt, 8, "gdt-interstitial", SHOW_CLICK_CLOSE);
        loadShowTapClose(gdt, 10, "gdt-interstitial-video", WITH_REWARD);
        // the native ad (type 4) renders into the SDK's own style, the loader reports its show
        loadShowTapClose(gdt, 4, "gdt-native", Arrays.asList("showed"));
        // the ad's eCPM (cents) reaches the engine's price, in yuan
        assertEquals(7.0, ecpmOf(gdt, 6, "gdt-price"), 0.001);
    }

    /**
     * The SDK's start loads the global ad policy (AdConfigManager.init): an AdWorker asks for the
     * position that the product id maps to in the map cached by an earlier run, and GDT's loaders
     * read the bidding type from the ad-source configs (none cached: server-side bidding).
     */
    @Test
    public void sdkStartLoadsTheGlobalAdPolicy() throws Exception {
        AdConfigCache.saveStringMap(Collections.singletonMap("bd-product", "bd-mapped"));
        AdConfigCache.savePositionConfig("bd-mapped", config("bd-mapped-ad", 8));
        StubAdServer.setFill("bd-mapped-ad", 500);
        // a new process: the SDK is not started, no policy is loaded
        ReflectionHelpers.setStaticField(AdSourceIdConfigManager.class, "instance", null);
        try (TestServer server = SdkTestSupport.server("not-encrypted")) {
            SdkTestSupport.restartSdk(SceneAdSdk.getAdParams());
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            AdEvents listener = new AdEvents();
            new AdWorker(activity, new SceneAdRequest("bd-product"), new AdWorkerParams(), listener).load();
            idleUntil(listener.events, 1);
            assertEquals("[loaded]", listener.events.toString());

            AdSource gdt = AdSourceManager.getInstance().createSource(GDTSource.SOURCE_TYPE);
            AdLoader loader = AdComponentLoaderFactory.createLoader(activity, gdt, item(gdt.getSourceType(), "gdt-bid", 6),
                    new AdEvents(), new AdWorkerParams(), "scene");
            assertTrue(loader.isBiddingModeS2s());
        }
    }

    /** CSJ: full-screen (reward) video, interaction, express banner, splash, banner, draw feed. */
    @Test
    public void csjAdTypesShowAndReportToTheListener() throws Exception {
        String csj = CSJSource.SOURCE_TYPE;
        assertTrue(AdSourceManager.getInstance().createSource(csj) instanceof CSJSource);
        loadShowTapClose(csj, 1, "csj-fullscreen", WITH_REWARD);
        loadShowTapClose(csj, 3, "csj-interaction", SHOW_CLICK_CLOSE);
        loadShowTapClose(csj, 4, "csj-express-banner", SHOW_CLICK_CLOSE);
        loadShowTapClose(csj, 5, "csj-full-video", WITH_REWARD);
        loadShowTapClose(csj, 6, "csj-splash", SHOW_CLICK_CLOSE);
        loadShowTapClose(csj, 11, "csj-banner", SHOW_CLICK_CLOSE);
        loadShowTapClose(csj, 8, "csj-draw", Arrays.asList("showed"));
    }

    /** Kuaishou (numeric position ids): reward video, feed, interstitial, splash, full-screen video. */
    @Test
    public void kuaishouAdTypesShowAndReportToTheListener() throws Exception {
        String ks = KuaishouSource.SOURCE_TYPE;
        assertTrue(AdSourceManager.getInstance().createSource(ks) instanceof KuaishouSource);
        loadShowTapClose(ks, 1, "601", WITH_REWARD);
        loadShowTapClose(ks, 3, "603", SHOW_CLICK_CLOSE);
        loadShowTapClose(ks, 4, "604", SHOW_CLICK_CLOSE);
        loadShowTapClose(ks, 5, "605", SHOW_CLICK_CLOSE);
        loadShowTapClose(ks, 6, "606", WITH_REWARD);
        loadShowTapClose(ks, 2, "602", Arrays.asList("showed"));
        assertEquals(7.0, ecpmOf(ks, 1, "607"), 0.001);
    }

    /**
     * Baidu through AdWorker (the empty platform): splash, interstitial and full-screen video load,
     * show and report the tap and the close; a position that does not fill reaches onAdFailed.
     */
    @Test
    public void baiduThroughAdWorkerAndItsLoadError() throws Exception {
        int[] types = {8, 9, 14};
        try (TestServer server = SdkTestSupport.server("not-encrypted")) {
            for (int type : types) {
                String adId = "bd-" + type;
                StubAdServer.setFill(adId, 500);
                AdConfigCache.savePositionConfig("bd" + type, config(adId, type));
                Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
                FrameLayout container = new FrameLayout(activity);
                activity.setContentView(container);
                AdWorkerParams params = new AdWorkerParams();
                params.setBannerContainer(container);
                AdEvents listener = new AdEvents();
                AdWorker worker = new AdWorker(activity, new SceneAdRequest("bd" + type), params, listener);
                worker.load();
                idleUntil(listener.events, 1);
                assertEquals("[loaded]", listener.events.toString());
                worker.show(activity);
                idle();
                View root = activity.getWindow().getDecorView();
                AppStart.findByDescription(root, "ad: " + adId).performClick();
                idle();
                AppStart.findByDescription(root, "close").performClick();
                idle();
                assertEquals(type + " " + listener.events, Arrays.asList("loaded", "showed", "clicked", "closed"),
                        listener.events.subList(0, 4));
            }

            StubAdServer.setNoFill("bd-none", "no ad");
            AdConfigCache.savePositionConfig("bdnone", config("bd-none", 8));
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            AdEvents listener = new AdEvents();
            new AdWorker(activity, new SceneAdRequest("bdnone"), new AdWorkerParams(), listener).load();
            idleUntil(listener.events, 1);
            assertEquals("[failed]", listener.events.toString());
        }
    }

    private static PositionConfigBean config(String adId, int adType) {
        return JSON.parseObject("{\"stgId\":\"s\",\"adPositionType\":1,\"adConfig\":[{\"adPlatform\":\"\",\"adId\":\""
                + adId + "\",\"adType\":" + adType + ",\"priorityS\":1}]}", PositionConfigBean.class);
    }
}
