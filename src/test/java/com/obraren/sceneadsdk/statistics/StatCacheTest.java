package com.obraren.sceneadsdk.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.obraren.sceneadsdk.SdkTestSupport;
import com.obraren.sceneadsdk.statistics.cache.repository.StatDatabaseProvider;
import com.quavafen.stepaward.TestServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import unnamed.AppBackgroundFlusher;

@RunWith(RobolectricTestRunner.class)
public class StatCacheTest {

    /** Room refuses queries on the main thread. */
    static int pending() throws Exception {
        return Executors.newSingleThreadExecutor().submit(() -> StatDatabaseProvider.statDao2().countPending()).get();
    }

    /**
     * Robolectric closes every SQLite connection between tests: the Room database that an earlier
     * test opened (a static of the provider, still open in the JVM's first test) is closed and
     * opened again for this test's app.
     */
    static void reopenStatDatabase() {
        if (ReflectionHelpers.getStaticField(StatDatabaseProvider.class, "instance") != null) {
            StatDatabaseProvider.getDatabase().close();
        }
        ReflectionHelpers.setStaticField(StatDatabaseProvider.class, "instance", null);
    }

    /**
     * StatisticsManager -> StatisticsController -> AppBackgroundFlusher -> the stat cache in Room
     * -> on flush, one batch POSTed to the statistics host and the rows taken out of the cache.
     */
    @Test
    public void eventsAreCachedThenUploadedAsOneBatch() throws Exception {
        SdkTestSupport.registerAdService();
        reopenStatDatabase();
        try (TestServer server = SdkTestSupport.server("{}")) {
            // events that earlier tests in this JVM left in the cache go out first: with them, a
            // full batch (20) could go out on its own before the flush below
            AppBackgroundFlusher.getInstance(RuntimeEnvironment.getApplication()).flush();
            server.received.poll(2, TimeUnit.SECONDS);
            int earlier = pending();
            StatisticsManager manager = StatisticsManager.getIns(RuntimeEnvironment.getApplication());
            manager.doStatistics("first", new JSONObject().put("k", 1));
            manager.doStatistics("second", new JSONObject().put("k", 2));

            long end = System.currentTimeMillis() + 10000;
            while (pending() < earlier + 2 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            assertEquals(earlier + 2, pending());

            AppBackgroundFlusher.getInstance(RuntimeEnvironment.getApplication()).flush();
            TestServer.Request received = server.received.poll(10, TimeUnit.SECONDS);
            assertNotNull(received);
            assertEquals("POST", received.method);
            JSONObject body = new JSONObject(received.body);
            assertEquals(earlier + 2, body.getJSONObject("").getJSONArray("").length());
            assertEquals(0, pending());
        }
    }
}
