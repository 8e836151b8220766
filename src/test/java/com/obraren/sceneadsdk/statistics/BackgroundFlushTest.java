package com.obraren.sceneadsdk.statistics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.obraren.sceneadsdk.SdkTestSupport;
import com.obraren.sceneadsdk.statistics.cache.repository.StatDatabaseProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppBackgroundFlusher;
import unnamed.EventSink;

@RunWith(RobolectricTestRunner.class)
public class BackgroundFlushTest {

    /** Stands for the stat cache behind the flusher (StatCacheTest follows a flush to the server). */
    private static final class RecordingSink implements EventSink {
        final List<String> calls = new CopyOnWriteArrayList<>();

        @Override
        public void flush() {
            calls.add("flush");
        }

        @Override
        public void logEvent(String eventName, JSONObject eventData) {
            calls.add(eventName);
        }
    }

    /** The SDK's events wait in the flusher until the app goes to the background, then it flushes them. */
    @Test
    public void goingToTheBackgroundFlushesTheBufferedEvents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkTestSupport.registerAdService();
        // The flusher is made once per process, by the app's first event, and registers with that
        // app; each test has a new app. Unless this app's start made it (the first test of this
        // JVM), it is made again here, for this app, with the stat database that Robolectric
        // closed after an earlier test opened again.
        List<?> callbacks = ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks");
        boolean madeByThisApp = callbacks.stream()
                .anyMatch(callback -> callback.getClass().getName().startsWith(AppBackgroundFlusher.class.getName()));
        AppBackgroundFlusher earlier = ReflectionHelpers.getStaticField(AppBackgroundFlusher.class, "instance");
        if (!madeByThisApp) {
            ReflectionHelpers.setStaticField(AppBackgroundFlusher.class, "instance", null);
            ReflectionHelpers.setStaticField(StatDatabaseProvider.class, "instance", null);
        }
        AppBackgroundFlusher flusher = AppBackgroundFlusher.getInstance(app);
        RecordingSink sink = new RecordingSink();
        EventSink cache = ReflectionHelpers.getField(flusher, "delegate");
        ReflectionHelpers.setField(flusher, "delegate", sink);
        try {
            ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
            StatisticsManager.getIns(app).doStatistics("steps", new JSONObject().put("k", 1));
            assertTrue(sink.calls.contains("steps"));
            assertFalse(sink.calls.contains("flush"));

            screen.pause().stop();
            assertTrue(sink.calls.contains("flush"));
        } finally {
            ReflectionHelpers.setField(flusher, "delegate", cache);
            ReflectionHelpers.setStaticField(AppBackgroundFlusher.class, "instance", madeByThisApp ? flusher : earlier);
        }
    }
}
