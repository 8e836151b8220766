package com.obraren.sceneadsdk.adcore.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.obraren.sceneadsdk.model.event.NotifyChangeForegroundEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleTest {

    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onForeground(NotifyChangeForegroundEvent event) {
        if (events.isEmpty() || events.get(events.size() - 1) != event.getWhat()) {
            events.add(event.getWhat());
        }
    }

    @Test
    public void sdkInitTracksWhenTheAppComesToTheForegroundAndLeavesIt() throws Exception {
        // the SDK starts once per process; this test's app is a new one, so start it again here
        Field initialized = SceneAdSdk.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.setBoolean(null, false);
        SceneAdSdk.initSdk((Application) RuntimeEnvironment.getApplication(), SceneAdSdk.getAdParams());
        EventBus.getDefault().register(this);
        try {
            ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
            ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
            first.pause().stop();
            assertEquals(List.of(1), events);
            second.pause().stop();
            assertEquals(List.of(1, 2), events);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
