/*
 * Measures elapsed time for the tracked activity's session and periodically enqueues a WorkManager
 * job carrying the elapsed milliseconds and a per-day counter. The first time the tracked activity
 * resumes (matched by canonical class name), onActivityResumed creates an UploadTimer and starts
 * the wall clock. Each tick runs UploadRunnable, which uploads and then resets the clock on the UI
 * thread. onActivityState with changingConfigurations of 0 forces an immediate upload and leaves
 * the clock at zero, so the next non-blacklisted resume restarts it. The daily counter and its
 * day-of-year are kept in shared preferences and restart when the calendar day changes.
 */
package com.obraren.sceneadsdk.activityUsageTimeUpload;

import android.app.Activity;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.obraren.step_obraren.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;

import java.util.Calendar;

/**
 * 跟踪 Activity 的生命周期，统计在本 Activity 中的时间
 */
public class ActivityUsageTimeUploader {
    // —— 日志标签、上报数据键、黑名单 ——
    static final String TAG = StringDecryptor.decryptStringAlt("");
    public static final String KEY_DURATION = StringDecryptor.decryptStringAlt("");
    public static final String KEY_COUNT = StringDecryptor.decryptStringAlt("");
    /**
     * Entries are matched as substrings of an activity's simple class name; a match stops that
     * activity from restarting the clock or forcing an upload.
     */
    public static final String[] ACTIVITY_BLACKLIST = new String[]{
            StringDecryptor.decryptStringAlt(""),
            StringDecryptor.decryptStringAlt(""),
            StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""),
            StringDecryptor.decryptStringAlt("")
    };
    /**
     * Count for dayOfYear; reset to 0 on load and to 1 on a later update when the stored day is
     * not today.
     */
    private int dailyCount;
    private int dayOfYear;

    // —— 定时上报周期：启动延迟 1 分钟，之后每 3 分钟上报一次 ——
    private static final int INITIAL_DELAY_MS = 60 * 1000;
    private static final int PERIOD_MS = 3 * 60 * 1000;

    /**
     * Created once, on the first resume of the tracked activity; while it is null, onActivityState
     * and the clock logic in onActivityResumed do nothing.
     */
    private UploadTimer timer;
    private long elapsedMillis;
    /**
     * Wall-clock start of the current interval; 0 means not running, which lets the next
     * non-blacklisted resume restart it.
     */
    private long startTime;
    private final String activityName;
    /**
     * Set just before a forced upload, so the reset that follows clears startTime instead of
     * restarting it.
     */
    private boolean flushPending;
    private SharePrefenceUtils prefs;
    /**
     * Posted to the UI thread after every upload, so the clock reset happens there.
     */
    private final Runnable stopTimerTask;

    public ActivityUsageTimeUploader(String activityName) {
        this.activityName = activityName;
        this.stopTimerTask = () -> this.logAndResetTimer();
        this.startTime = 0L;
        this.elapsedMillis = 0L;
        this.flushPending = false;
        this.loadPrefs();
    }

    private void saveCounters() {
        this.prefs.putInt(StringDecryptor.decryptStringAlt(""), this.dailyCount);
        this.prefs.putInt(StringDecryptor.decryptStringAlt(""), this.dayOfYear);
    }

    /**
     * Runs after each upload: a forced upload leaves the clock stopped at 0, and a scheduled one
     * starts the next interval now. Both clear the accumulated elapsed time.
     */
    private void resetTimer() {
        if (this.flushPending) {
            this.startTime = 0L;
            this.flushPending = false;
        } else {
            this.startTime = System.currentTimeMillis();
        }

        this.elapsedMillis = 0L;
    }

    /**
     * Truncates, e.g. 2,999 ms gives 2.
     */
    private int elapsedSeconds() {
        return (int) (this.elapsedMillis / 1000L);
    }

    private boolean isBlacklisted(String activityName) {
        boolean blackListed = false;
        String[] blacklist = ACTIVITY_BLACKLIST;
        int count = blacklist.length;

        for (int i = 0; i < count; ++i) {
            String black = blacklist[i];
            if (activityName.contains(black)) {
                blackListed = true;
                break;
            }
        }

        return blackListed;
    }

    /**
     * Compares the fully qualified canonical name, while the blacklist check uses the simple name.
     */
    private boolean isSelfActivity(Activity activity) {
        return activity.getClass().getCanonicalName().equals(this.activityName);
    }

    /**
     * When the stored day is not today, the counter restarts at 1 whether or not increment is set;
     * e.g. stored day 40, today 41, count 7 becomes 1.
     */
    private void updateDailyCount(boolean increment) {
        Calendar calendar = Calendar.getInstance();
        int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
        if (this.dayOfYear == currentDay) {
            if (increment) {
                ++this.dailyCount;
            }
        } else {
            this.dailyCount = 1;
            this.dayOfYear = currentDay;
        }

    }

    /**
     * A day mismatch zeroes the counter only in memory; it is written back on the next
     * saveCounters call.
     */
    private void loadPrefs() {
        this.prefs = new SharePrefenceUtils(SceneAdSdk.getApplication(), StringDecryptor.decryptStringAlt(""));
        this.dailyCount = this.prefs.getInt(StringDecryptor.decryptStringAlt(""));
        this.dayOfYear = this.prefs.getInt(StringDecryptor.decryptStringAlt(""));
        Calendar calendar = Calendar.getInstance();
        int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
        if (this.dayOfYear != currentDay) {
            this.dailyCount = 0;
            this.dayOfYear = currentDay;
        }

    }

    private boolean hasTimer() {
        return this.timer != null;
    }

    private void uploadUsage() {
        // 将当前累计使用时间记录并重置计时，同时更新当天使用次数，最终将数据封装后通过 WorkManager 提交上传任务
        Data.Builder data = new Data.Builder();
        // Duration is milliseconds since startTime, not seconds; e.g. start 10,000 and now 190,000
        // gives 180000, which is narrowed to int before it goes into the work data.
        this.elapsedMillis = this.elapsedSinceStart();
        // Passing false only rolls the counter over to a new day; the upload itself is not
        // counted.
        this.updateDailyCount(false);
        this.saveCounters();
        int duration = (int) this.elapsedMillis;
        data.putInt(KEY_DURATION, duration);
        data.putInt(KEY_COUNT, this.dailyCount);
        // Each upload is a separate one-time request; UploadWorker gets the duration and count as
        // input data.
        OneTimeWorkRequest request = (new OneTimeWorkRequest.Builder(UploadWorker.class)).setInputData(data.build()).build();
        WorkManager.getInstance(SceneAdSdk.getApplication()).enqueue(request);
    }

    private long elapsedSinceStart() {
        return System.currentTimeMillis() - this.startTime;
    }

    private void logAndResetTimer() {
        LogUtils.logi(TAG, StringDecryptor.decryptStringAlt(""));
        this.resetTimer();
    }

    /**
     * Counts one use of the tracked activity per call and saves it at once; other activities are
     * ignored.
     */
    public void countActivity(Activity activity) {
        if (this.isSelfActivity(activity)) {
            this.updateDailyCount(true);
            this.saveCounters();
        }

    }

    public void onActivityState(Activity activity, int changingConfigurations) {
        // 在 Activity 状态变化时重新计算耗时，参数为 0 时立即提交使用数据并运行上传任务
        if (this.hasTimer()) {
            this.elapsedMillis = this.elapsedSinceStart();
            String className;
            // Only a zero value forces an upload; any other value just refreshes and logs the
            // elapsed time.
            if (changingConfigurations == 0) {
                className = activity.getClass().getSimpleName();
                // A blacklisted activity returns early, skipping both the upload and the
                // elapsed-time log.
                if (this.isBlacklisted(className)) {
                    LogUtils.logw(TAG, StringDecryptor.decryptStringAlt("") + activity.getClass().getSimpleName());
                    return;
                }

                LogUtils.logi(TAG, StringDecryptor.decryptStringAlt(""));
                // Must be set before runTask, so the reset that UploadRunnable posts stops the
                // clock.
                this.flushPending = true;
                // Cancels pending ticks and runs UploadRunnable synchronously on this thread; the
                // reset it posts runs later on the UI thread.
                this.timer.runTask();
            }

            className = TAG;
            LogUtils.logi(className, StringDecryptor.decryptStringAlt("") + this.elapsedSeconds() + StringDecryptor.decryptStringAlt(""));
        }

    }

    public void onActivityResumed(Activity activity, int id) {
        String className;
        // Only the tracked activity creates the timer. start arms the first tick after 1 minute if
        // the first run was never recorded, otherwise after 3 minutes.
        if (this.timer == null && this.isSelfActivity(activity)) {
            this.timer = new UploadTimer();
            this.timer.start(new UploadRunnable(), (long) INITIAL_DELAY_MS, (long) PERIOD_MS);
            LogUtils.logi(TAG, StringDecryptor.decryptStringAlt(""));
        }

        if (this.hasTimer()) {
            LogUtils.logi(TAG, StringDecryptor.decryptStringAlt(""));
            // A running clock is left as it is; resuming only refreshes elapsedMillis for the log.
            if (this.startTime != 0L) {
                this.elapsedMillis = this.elapsedSinceStart();
                className = TAG;
                LogUtils.logi(className, StringDecryptor.decryptStringAlt("") + this.elapsedSeconds() + StringDecryptor.decryptStringAlt(""));
            } else {
                className = activity.getClass().getSimpleName();
                if (!this.isBlacklisted(className)) {
                    // Restarts the clock after the initial state or a forced upload. stop()
                    // re-arms the schedule only if runTask has set the timer active again, so the
                    // first resume does not schedule twice.
                    this.startTime = System.currentTimeMillis();
                    if (this.timer != null) {
                        this.timer.stop();
                    }

                    LogUtils.logi(TAG, StringDecryptor.decryptStringAlt(""));
                } else {
                    // The clock stays at 0, so a later resume of another activity can still start
                    // it.
                    LogUtils.logw(TAG, StringDecryptor.decryptStringAlt("") + className);
                }
            }
        }

    }

    /**
     * Runs on each timer tick, and synchronously during a forced upload from onActivityState.
     */
    private class UploadRunnable implements Runnable {
        @Override
        public void run() {
            ActivityUsageTimeUploader.this.uploadUsage();
            ThreadUtils.runInUIThread(ActivityUsageTimeUploader.this.stopTimerTask);
        }
    }
}
