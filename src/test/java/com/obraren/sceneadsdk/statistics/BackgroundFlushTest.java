package com.obraren.sceneadsdk.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.obraren.sceneadsdk.SdkTestSupport;
import com.quavafen.stepaward.TestServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import unnamed.AppBackgroundFlusher;

@RunWith(RobolectricTestRunner.class)
public class BackgroundFlushTest {

    /** The SDK's events wait in the stat cache until the app goes to the background, then go out as one batch. */
    @Test
    public void goingToTheBackgroundSendsTheBufferedEvents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkTestSupport.registerAdService();
        // The flusher and the stat database are made once per process, for the app of the JVM's
        // first test; each test has a new app, so both are made again here, as a new process would.
        StatCacheTest.reopenStatDatabase();
        ReflectionHelpers.setStaticField(AppBackgroundFlusher.class, "instance", null);
        try (TestServer server = SdkTestSupport.server("{}")) {
            StatisticsManager.getIns(app).doStatistics("steps", new JSONObject().put("k", 1));
            ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
            long end = System.currentTimeMillis() + 10000;
            while (StatCacheTest.pending() == 0 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            int buffered = StatCacheTest.pending();
            assertTrue(buffered > 0);

            screen.pause().stop();
            TestServer.Request received = server.received.poll(10, TimeUnit.SECONDS);
            assertNotNull(received);
            assertEquals("POST", received.method);
            assertEquals(buffered, new JSONObject(received.body).getJSONObject("").getJSONArray("").length());
        }
    }
}
