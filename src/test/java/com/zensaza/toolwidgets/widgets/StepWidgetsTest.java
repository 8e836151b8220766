/*
 * Places the step widget through the shadow AppWidgetManager, feeds it two step-counter readings,
 * and applies the RemoteViews the provider built to read today's steps and distance. A broadcast
 * of its open action must start LaunchActivity with the tab index. The server's answer makes the
 * weather request fail, so only the step path is exercised.
 */
package com.zensaza.toolwidgets.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.quavafen.stepaward.TestServer;
import com.quavafen.stepaward.module.lauch.LaunchActivity;
import com.zensaza.toolwidgets.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StepWidgetsTest {

    private static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    /**
     * Sends one TYPE_STEP_COUNTER event whose single value is the count since boot, then idles so
     * the main-thread handling finishes before the next reading.
     */
    private static void step(ShadowSensorManager sensors, Sensor counter, float sinceBoot) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[] {sinceBoot}).build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void placedWidgetShowsTodaysStepsAndDistanceFromTheStepSensor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the weather request fails: the widget still counts steps
        try (TestServer ignored = TestServer.start(app, "{\"\":false}")) {
            ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
            Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
            // The counter is registered before the widget is created, so the widget can find it
            // when it starts listening.
            sensors.addSensor(counter);
            // a launcher without pin support: the placed widget still counts
            ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

            // Binds a new widget id to the provider with this layout; idling runs the provider's
            // update callbacks.
            int id = widgets.createWidget(StepWidgets.class, R.layout.layout_widget_step);
            shadowOf(Looper.getMainLooper()).idle();

            step(sensors, counter, 1000f);
            // The first reading, 1000, is the day's starting point; the second, 1250, is expected
            // to show 250 steps.
            step(sensors, counter, 1250f);
            // the provider hands its views to AppWidgetManager by component name, which Robolectric
            // does not apply to the placed widget: apply them here
            RemoteViews views = ReflectionHelpers.getField(widgets.getAppWidgetProviderFor(id), "widgetView");
            View widget = views.apply(app, null);
            assertEquals("250", text(widget, R.id.tv_step));
            // 250 steps are expected to show as 0.18 in the distance field.
            assertEquals("0.18", text(widget, R.id.tv_distance));

            // a tap's broadcast opens the app's target page with the tab index
            shadowOf(app).clearNextStartedActivities();
            // An explicit intent to the provider with index 2; the assertion below expects the
            // same extra key on the started intent.
            app.sendBroadcast(new Intent(app, StepWidgets.class).setAction(StepWidgets.ACTION_OPEN)
                    .putExtra(StepWidgets.EXTRA_INDEX, 2));
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(LaunchActivity.class.getName(), opened.getComponent().getClassName());
            // The default of 0 makes a missing extra fail, because the expected index is 2.
            assertEquals(2, opened.getIntExtra(StepWidgets.EXTRA_INDEX, 0));
        }
    }
}
