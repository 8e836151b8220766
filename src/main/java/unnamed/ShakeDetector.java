/*
 * Detects shakes from accelerometer samples through one shared instance. setActive counts users
 * and keeps the listener registered while the count is above zero. Each accepted sample's change
 * from the previous one becomes a speed that is compared with threshold. On a shake the detector
 * logs, posts an event, vibrates and calls the current callback, at most once per 1500 ms. init or
 * setActive must create the instance before setCallback has any effect.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.blankj.utilcode.util.Utils;
import com.quavafen.stepaward.business.utils.DebugLog;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.step_obraren.StringDecryptor;

public class ShakeDetector {
  private static ShakeDetector instance = null;

  private SensorManager sensorManager;
  private SensorEventListener listener;
  private OnShakeListener callback;

  private float prevX, prevY, prevZ;
  /**
   * lastSensorTime starts at 0, so the first sample's dt spans the whole epoch time and its speed
   * is near zero. That sample only seeds prevX, prevY and prevZ.
   */
  private long lastSensorTime;

  /**
   * The threshold is in the same units as speed below. setThreshold replaces it for every user and
   * ignores zero and negative values.
   */
  private static int threshold = 1500;
  private static final long minIntervalMs = 100;
  private static final long triggerGapMs = 1500;
  private static long lastTriggerTime = 0;
  public static final int cooldownMs = 1500;

  private static boolean registered = false;
  private static int userCount = 0;
  private static final String logTag = StringDecryptor.decrypt("");

  private final Vibrator vibrator;

  private ShakeDetector(Context context) {
    setupSensor(context);
    vibrator = (Vibrator) context.getSystemService(StringDecryptor.decrypt(""));
  }

  public static void setCallback(OnShakeListener callback) {
    if (instance != null) {
      instance.callback = callback;
    }
  }

  public static void clearCallback() {
    if (instance != null) {
      instance.callback = null;
    }
  }

  private void setupSensor(Context context) {
    sensorManager = (SensorManager) context.getSystemService(StringDecryptor.decrypt(""));
    listener = new SensorEventListener() {
      @Override
      public void onAccuracyChanged(Sensor sensor, int accuracy) {
      }

      @Override
      public void onSensorChanged(SensorEvent event) {
        long now = System.currentTimeMillis();
        long dt = now - lastSensorTime;
        // Samples that arrive less than 100 ms after the last accepted one are dropped without
        // updating the previous axes, so dt is always at least 100.
        if (dt < minIntervalMs) {
          return;
        }
        lastSensorTime = now;

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float dx = x - prevX;
        float dy = y - prevY;
        float dz = z - prevZ;
        prevX = x;
        prevY = y;
        prevZ = z;
        // Change of acceleration since the last sample, scaled per elapsed time.
        double speed = Math.sqrt(dx * dx + dy * dy + dz * dz) / dt * 10000;

        // For example, axis changes of 3, 4 and 0 give 5, and over 100 ms that is 5 / 100 * 10000
        // = 500, below the default 1500. A change of 15 over 100 ms reaches it.
        if (speed >= threshold) {
          now = System.currentTimeMillis();
          // Shakes within 1500 ms of the last trigger are ignored. lastTriggerTime is set only
          // after the callback has run.
          if (now - lastTriggerTime < triggerGapMs) {
            return;
          }
          DebugLog.logInfo(StringDecryptor.decrypt(""),
              StringDecryptor.decrypt(""));
          SceneAdSdk.postEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
          ShakeDetector.this.vibrate();
          if (callback != null) {
            callback.onShake();
          }
          lastTriggerTime = now;
        }
      }
    };
  }

  private void vibrate() {
    if (vibrator == null) {
      return;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // A 75, 150, 75 ms waveform at low, full, then low amplitude lasts 300 ms in total, like the
      // fallback below. Repeat index -1 means it plays once.
      long[] pattern = new long[] { 75, 150, 75 };
      int[] amplitudes = new int[] { 64, 255, 64 };
      vibrator.vibrate(VibrationEffect.createWaveform(pattern, amplitudes, -1));
      return;
    }
    vibrator.vibrate(300);
  }

  private void register() {
    if (registered) {
      return;
    }
    // The static registered flag keeps the listener from being registered twice. It only changes
    // when both the sensor manager and the listener exist.
    if (listener != null && sensorManager != null) {
      registered = true;
      sensorManager.registerListener(listener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
    }
  }

  private void unregister() {
    if (!registered) {
      return;
    }
    if (listener != null && sensorManager != null) {
      registered = false;
      sensorManager.unregisterListener(listener);
    }
  }

  public static void init() {
    if (instance == null) {
      instance = new ShakeDetector(Utils.getApp());
    }
  }

  // Reference-counted: the sensor stays registered while at least one user is active.
  public static void setActive(boolean active) {
    if (instance == null) {
      init();
    }
    if (active) {
      if (userCount == 0) {
        instance.register();
      }
      userCount++;
      DebugLog.logInfo(logTag, StringDecryptor.decrypt("") + userCount);
    } else {
      // A deactivation with no active users is ignored, so the count never goes below zero.
      if (userCount > 0) {
        userCount--;
        if (userCount == 0) {
          instance.unregister();
        }
        DebugLog.logInfo(logTag, StringDecryptor.decrypt("") + userCount);
      }
    }
  }

  public static void setThreshold(int threshold) {
    if (threshold > 0) {
      ShakeDetector.threshold = threshold;
    }
  }
}
