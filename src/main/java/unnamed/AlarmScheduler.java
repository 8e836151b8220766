/*
 * Runs ID-keyed timers on AlarmManager and delivers them back to this object through a broadcast
 * receiver it registers for one action string when it is built. schedule and scheduleOnce put the
 * ID into an Intent for that action, wrap it in a PendingIntent whose request code is the ID, arm
 * the alarm and record an AlarmTask under the ID. When a broadcast arrives, AlarmReceiver looks
 * the ID up again, drops or re-arms the task and calls its callback. The tasks map is the shared
 * state: isScheduled, cancel and cancelAll read or change it, and an alarm whose ID has no entry
 * is ignored.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.SparseArray;


import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.step_obraren.StringDecryptor;

/**
 * 定时器帮助类
 *
 */
public class AlarmScheduler {

    /**
     * Returned by the receiver's extra lookup when a broadcast carries no ID; it matches a task
     * only if a caller scheduled ID -1 itself.
     */
    public static final int INVALID_ID = -1;

    /**
     * Key under which schedule and scheduleOnce store the timer ID in each broadcast Intent.
     */
    private static final String EXTRA_ID = StringDecryptor.decryptStringAlt("");

    private Context context;

    private AlarmManager alarmManager = null;

    private AlarmReceiver receiver = null;

    /**
     * Reusing an ID replaces the earlier entry, and the same request code with FLAG_UPDATE_CURRENT
     * yields a matching PendingIntent, so AlarmManager replaces the earlier alarm as well.
     */
    private SparseArray<AlarmTask> tasks = new SparseArray<>();

    private String action;

    public AlarmScheduler(Context context, String action) {
        this.context = context;
        alarmManager = (AlarmManager) context.getSystemService(StringDecryptor.decryptStringAlt(""));
        receiver = new AlarmReceiver();
        this.action = action;
        registerReceiver();
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app, which is where the
        // PendingIntents below come from.
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 开始定时任务
     *
     * @param id             定时器ID
     * @param triggerAtMills 距当前时间的触发延迟毫秒
     * @param intervalMills  循环周期
     * @param wakeup         记录的闹钟类型是否为 RTC_WAKEUP
     * @param callback       定时触发后会回调该参数
     */
    public void schedule(int id, long triggerAtMills, long intervalMills, boolean wakeup, AlarmCallback callback) {
        // A null callback is rejected before any alarm is armed, so every stored task has a
        // callback to call.
        if (callback == null) {
            throw new IllegalArgumentException(StringDecryptor.decryptStringAlt(""));
        }
        try {
            Intent intent = new Intent(action);
            intent.putExtra(EXTRA_ID, id);
            PushAutoTrackHelper.hookIntentGetBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The request code is the timer ID, so each ID gets its own PendingIntent and cancel
            // can target a single timer.
            PendingIntent pi = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pi, context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // triggerAtMills is a delay that is turned into wall-clock time for the RTC types,
            // e.g. a delay of 5000 at now = 1,000,000 gives when = 1,005,000.
            long when = System.currentTimeMillis() + triggerAtMills;
            int type = wakeup ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC;
            // On API 23+ the alarm fires once and AlarmReceiver re-arms it with intervalMills; on
            // API 19–22 intervalMills becomes setWindow's window length and the receiver does not
            // re-arm it; only below API 19 does the system repeat it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(type, when, pi);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setWindow(type, when, intervalMills, pi);
            } else {
                alarmManager.setRepeating(type, when, intervalMills, pi);
            }
            // The task is stored only after the alarm call returns; if anything above throws, the
            // catch prints it and the map is left unchanged.
            tasks.put(id, new AlarmTask(pi, callback, true, type, intervalMills));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消所有定时任务
     */
    public void cancelAll() {
        // Each PendingIntent is cancelled before the map is cleared, because clearing first would
        // lose the handles needed to cancel.
        for (int i = 0; i < tasks.size(); i++) {
            AlarmTask task = tasks.valueAt(i);
            alarmManager.cancel(task.pendingIntent);
        }
        tasks.clear();
    }

    /**
     * 当前定时任务是否还在进行中
     *
     * @param id 定时器ID
     */
    public boolean isScheduled(int id) {
        // True from scheduling until cancel; a one-shot task is also removed when it fires, but a
        // repeating task stays until it is cancelled.
        AlarmTask task = tasks.get(id);
        return task != null;
    }

    /**
     * 取消一个定时任务
     *
     * @param id 定时器ID
     */
    public void cancel(int id) {
        AlarmTask task = tasks.get(id);
        // Unknown IDs are ignored, so a second cancel or a cancel after a one-shot has fired does
        // nothing.
        if (task != null) {
            alarmManager.cancel(task.pendingIntent);
            tasks.remove(id);
        }
    }

    /**
     * 执行一次性任在指定时间时间后执行，并可设置系统休眠状态下是否也执行
     *
     * @param id             定时器ID
     * @param triggerAtMills 距当前时间的触发延迟毫秒
     * @param isRtcWakeup    系统休眠状态下是否也执行
     * @param callback       定时触发后会回调该参数
     */
    public void scheduleOnce(int id, long triggerAtMills, boolean isRtcWakeup, AlarmCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException(StringDecryptor.decryptStringAlt(""));
        }
        try {
            Intent intent = new Intent(action);
            intent.putExtra(EXTRA_ID, id);
            PushAutoTrackHelper.hookIntentGetBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent pi = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pi, context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            long when = System.currentTimeMillis() + triggerAtMills;
            int tpye = isRtcWakeup ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC;
            alarmManager.set(tpye, when, pi);
            // repeating false with zero type and interval marks this as one-shot, so the receiver
            // removes it when it fires.
            tasks.put(id, new AlarmTask(pi, callback, false, 0, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class AlarmReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if(AlarmScheduler.this.action.equals(action)){
                int id = intent.getIntExtra(StringDecryptor.decryptStringAlt(""), INVALID_ID);
                AlarmTask task = tasks.get(id);
                if (task != null){
                    // One-shot entries are removed before the callback runs, so a callback that
                    // schedules the same ID again keeps its new entry.
                    if (!task.repeating) {
                        tasks.remove(id);
                    } else {
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // Re-arms from delivery time, not from the last trigger time, e.g.
                                // an interval of 60000 delivered at 1,005,200 sets the next alarm
                                // at 1,065,200, so delays add up; any failure is swallowed and the
                                // callback still runs.
                                alarmManager.setExactAndAllowWhileIdle(task.type, System.currentTimeMillis() + task.intervalMillis, task.pendingIntent);
                            }
                        } catch (Throwable e) {
                        }
                    }
                    task.callback.onAlarm(id);
                }
            }
        }
    }

    /**
     * Per-ID record; type and intervalMillis matter only for repeating tasks, and scheduleOnce
     * stores zeros in them.
     */
    private class AlarmTask {
        PendingIntent pendingIntent;
        AlarmCallback callback;
        boolean repeating;
        int type;
        long intervalMillis;

        AlarmTask(PendingIntent pendingIntent, AlarmCallback callback, boolean repeating, int type, long intervalMillis) {
            this.pendingIntent = pendingIntent;
            this.callback = callback;
            this.repeating = repeating;
            this.type = type;
            this.intervalMillis = intervalMillis;
        }
    }

    public interface AlarmCallback {
        void onAlarm(int id);
    }
}
