package com.obraren.sceneadsdk.adcore.ad.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.SdkTestSupport;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.statistics.cache.repository.StatDatabaseProvider;
import com.quavafen.stepaward.TestServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.IntPredicate;

import unnamed.AdConfigCache;
import unnamed.AppBackgroundFlusher;

/**
 * Event upload: an ad load's position request (StatisticsReporter) goes through AdStatReporter
 * into the stat cache and out to the statistics host in one batch.
 */
@RunWith(RobolectricTestRunner.class)
public class AdStatReporterTest {

    /** Room refuses queries on the main thread. */
    private static int pending() throws Exception {
        return Executors.newSingleThreadExecutor().submit(() -> StatDatabaseProvider.statDao2().countPending()).get();
    }

    private static void awaitPending(IntPredicate done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.test(pending()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void adLoadStatisticsAreCachedAndUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SceneAdSdk.initSdk(app, new SceneAdParams());
        SdkTestSupport.registerAdService();
        // Robolectric closes every SQLite connection between tests: open the database again
        Field instance = StatDatabaseProvider.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AdConfigCache.savePositionConfig("2001", JSON.parseObject("{\"stgId\":\"s1\",\"adPositionType\":1,"
                + "\"adConfig\":[{\"adPlatform\":\"\",\"adId\":\"u1\",\"adType\":1,\"priorityS\":1}]}", PositionConfigBean.class));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkTestSupport.AdEvents listener = new SdkTestSupport.AdEvents();
        try (TestServer server = SdkTestSupport.server("{}")) {
            // events that earlier tests in this JVM left in the cache go out first
            AppBackgroundFlusher flusher = AppBackgroundFlusher.getInstance(app);
            flusher.flush();
            awaitPending(n -> n == 0);
            assertEquals(0, pending());

            // the position request goes out through AdStatReporter, and once more as the
            // third-party copy: its event name is hidden (empty), so it equals the copied one's
            new AdWorker(activity, new SceneAdRequest("2001"), new AdWorkerParams(), listener).load();
            awaitPending(n -> n >= 2 && listener.events.contains("loaded"));
            assertEquals(2, pending());
            server.received.clear();

            flusher.flush();
            TestServer.Request received = server.received.poll(10, TimeUnit.SECONDS);
            assertNotNull(received);
            assertEquals("POST", received.method);
            assertEquals(2, new JSONObject(received.body).getJSONObject("").getJSONArray("").length());
        }
    }
}
