package com.youbale.stepcounter;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.youbale.stepcounter.bean.StepEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the step counter library com.youbale.stepcounter (no public artifact): counts
 * today's steps from the device's step-counter sensor (steps since boot), taking the first
 * reading of each day as that day's base, and hands each change to the registered listeners.
 */
public final class StepCounterHelper {

    private static final String PREFS = "step_counter";
    private static final String KEY_DAY = "day";
    private static final String KEY_BASE = "base";
    private static final String KEY_TODAY = "today";

    private static final List<OnStepCounterListener> listeners = new ArrayList<>();
    private static SensorEventListener sensorListener;

    private StepCounterHelper() {
    }

    public interface OnStepCounterListener {
        void onInit(boolean isSupportStep);

        void onStepChange(StepEvent stepEvent);
    }

    public static void startStepCount(Context context, OnStepCounterListener listener) {
        final Context app = context.getApplicationContext();
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        listener.onInit(sensor != null);
        if (sensor == null) {
            return;
        }
        synchronized (listeners) {
            listeners.add(listener);
            if (sensorListener != null) {
                return;
            }
            sensorListener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent event) {
                    StepEvent stepEvent = new StepEvent(todaySteps(app, (int) event.values[0]));
                    List<OnStepCounterListener> current;
                    synchronized (listeners) {
                        current = new ArrayList<>(listeners);
                    }
                    for (OnStepCounterListener each : current) {
                        each.onStepChange(stepEvent);
                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                }
            };
        }
        sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /** Today's steps from the sensor's count since boot; a count below the base means a reboot. */
    private static int todaySteps(Context context, int sinceBoot) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        int base = prefs.getInt(KEY_BASE, sinceBoot);
        if (!day.equals(prefs.getString(KEY_DAY, null))) {
            base = sinceBoot;
        } else if (sinceBoot < base) {
            base = sinceBoot - prefs.getInt(KEY_TODAY, 0);
        }
        int today = sinceBoot - base;
        prefs.edit().putString(KEY_DAY, day).putInt(KEY_BASE, base).putInt(KEY_TODAY, today).apply();
        return today;
    }
}
