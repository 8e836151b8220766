/*
 * Reports an app-start analytics event when an activity starts after the app has been paused for
 * longer than a cached duration. Each activity pause stamps the current time in a timestamp store.
 * The next activity start compares now against that stamp. Only when the gap exceeds the store's
 * cache duration does it record a first-use date if none is stored, clear a first-run flag, and
 * send an event through the SensorsDataManager singleton. The event carries whether this instance
 * has already reported a start and the starting activity's class name. The other lifecycle
 * callbacks are empty.
 */
package com.obraren.sceneadsdk.sensorsdata;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DateFormatUtils;
import unnamed.FlagPreference;
import unnamed.StringPrefStore2;
import unnamed.TimestampStore;

/**
 * 应用启动打点
 */
public class AppStartTracker implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = StringDecryptor.decryptStringAlt("");

    /**
     * Stays false until the first event from this instance has been handed to the manager, so that
     * event carries false and later ones carry true.
     */
    private boolean hasReportedStart;
    private StringPrefStore2 firstDateStore = new StringPrefStore2();
    private FlagPreference firstRunFlag = new FlagPreference();
    private TimestampStore sessionTimer = new TimestampStore();

    /**
     * 判断打点时间间隔是否足够
     */
    private boolean isSessionTimedOut() {

        // The clock is clamped to a fixed floor before comparing, and abs makes a stamp later than
        // now count as a gap too; e.g. stamp 1000, cache duration 30000 and now 40000 give 39000 >
        // 30000, so the session has timed out.
        final long referenceNow = Math.max(System.currentTimeMillis(), 946656000000L);
        boolean result = Math.abs(referenceNow - sessionTimer.getTimestamp()) > sessionTimer.getCacheDuration();
        LogUtils.logd(TAG, StringDecryptor.decryptStringAlt("") + result);
        return result;
    }

    private void saveFirstDateIfAbsent() {

        final String storedValue = firstDateStore.getStoredValue();
        // An existing stored value is never overwritten, so the date of the first timed-out start
        // is kept.
        if (TextUtils.isEmpty(storedValue)) {

            final String date = DateFormatUtils.formatMillis(System.currentTimeMillis(), StringDecryptor.decryptStringAlt(""));
            firstDateStore.setStoredValue(date);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

        // Every pause restamps the time, so switching between activities resets the gap and the
        // following start is normally not reported.
        sessionTimer.setTimestamp(System.currentTimeMillis());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        try {

            //判断距离上次暂停的时间间隔是否超过缓存时长
            if (!isSessionTimedOut()) {

                // A short gap leaves the date, the flag and the reported state untouched and sends
                // nothing.
                return;
            }

            saveFirstDateIfAbsent();
            if (firstRunFlag.isEnabled()) {
                firstRunFlag.setEnabled(false);
            }

            JSONObject args = new JSONObject();
            args.put(StringDecryptor.decryptStringAlt(""), hasReportedStart);
            // The class-name lookup has its own catch, so a failure there drops only that property
            // and the event is still sent.
            try {
                args.put(StringDecryptor.decryptStringAlt(""), activity.getClass().getName());
            } catch (Exception e) {
            }

            SensorsDataManager.getInstance().trackWithProperties(StringDecryptor.decryptStringAlt(""), args);
            // A JSONException thrown before this point skips the send and leaves the flag
            // unchanged.
            hasReportedStart = true;

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
