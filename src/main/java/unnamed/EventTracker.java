/*
 * Sends analytics events to Sensors Data, each as a JSONObject of properties, either directly
 * through SensorsDataAPI.sharedInstance().track or through SensorsStatistics.trackSafe. Three
 * pieces of static timing state are shared between the methods: timerStartTime is set by
 * startCountTimer and read by reportTimerEnd, lastReportTime is read and reset by both
 * reportInterval and reportActionState, and timerStarts holds per-key start times for the two-call
 * reportTimerCount. firstLaunch captures the stored flag before the static block writes false,
 * because static initializers run in textual order.
 */
package unnamed;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.statistics.SensorsStatistics;
import com.obraren.tool.utils.LogUtils2;
import com.obraren.tool.utils.MmkvStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventTracker {

    /**
     * A key being present means that timer is running; reportTimerCount adds it on the first call
     * and removes it after a successful report.
     */
    private static Map<String, Long> timerStarts = new HashMap< >(); // 组件计时器 key - 计时器名  value - 起始计时时间

    /**
     * Defaults to true when nothing is stored yet, and is read once per class load.
     */
    private static boolean firstLaunch = MmkvStore.getBoolean(StringDecryptor.decryptStringCBC(""), true);

    /**
     * Stays 0 until startCountTimer runs, so an earlier reportTimerEnd would report the full
     * current epoch time in milliseconds.
     */
    private static long timerStartTime; // startCountTimer 记录的起始时间

    /**
     * A value of 0 means no interval report has been made yet; a call to reportInterval or
     * reportActionState resets the interval the other one measures.
     */
    private static long lastReportTime; // 上一次间隔上报的时间

    static {
        // 本地写入 false 标记
        MmkvStore.putBoolean(StringDecryptor.decryptStringCBC(""), false);
    }


    /**
     * 通过神策上报三个参数及 DayState.isNewDay() 的结果
     */
    public static void reportManualTrigger(String rewardKey, String action, String target) {
        // DayState.isNewDay() is evaluated at call time, and the event goes straight to
        // SensorsDataAPI rather than through trackSafe.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecryptor.decryptStringCBC(""), rewardKey);
            jsonObject.put(StringDecryptor.decryptStringCBC(""), action);
            jsonObject.put(StringDecryptor.decryptStringCBC(""), target);
            jsonObject.put(StringDecryptor.decryptStringCBC(""), DayState.isNewDay());
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decryptStringCBC(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报自 startCountTimer 起经过的毫秒数
     */
    public static void reportTimerEnd(String target, String instruction) {

        // The elapsed time is computed once for the log and again for the payload, so the two can
        // differ by a millisecond or so.
        LogUtils2.debugWithTag(StringDecryptor.decryptStringCBC(""), target + StringDecryptor.decryptStringCBC("") + instruction + StringDecryptor.decryptStringCBC("") + (System.currentTimeMillis() - timerStartTime) + StringDecryptor.decryptStringCBC(""));

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecryptor.decryptStringCBC(""), target);
            jsonObject.put(StringDecryptor.decryptStringCBC(""), instruction);
            // For example, startCountTimer at 1000 and this call at 3500 give 2500; the start is
            // not reset, so repeated calls keep measuring from the same start.
            jsonObject.put(StringDecryptor.decryptStringCBC(""), (System.currentTimeMillis() - timerStartTime));
            SensorsStatistics.trackSafe(StringDecryptor.decryptStringCBC(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报与上次上报之间间隔的秒数
     */
    public static void reportInterval(String target) {
        long interval = 0;
        JSONObject jsonObject = new JSONObject();
        try {
            // 计算距上次上报的秒数
            long currentTimeMillis = System.currentTimeMillis();
            long secondsCount = 0;
            // The first report sends 0; after that, for example, last 10000 and now 12999 give
            // 2999 / 1000 = 2 seconds, since integer division truncates.
            if (lastReportTime > 0) {
                interval =  currentTimeMillis - lastReportTime;
                secondsCount = interval / 1000;
            }
            // The timestamp moves before the JSON is built, so it advances even if building the
            // properties fails.
            lastReportTime = currentTimeMillis;

            jsonObject.put(StringDecryptor.decryptStringCBC(""), target);
            jsonObject.put(StringDecryptor.decryptStringCBC(""), secondsCount);
            SensorsStatistics.trackSafe(StringDecryptor.decryptStringCBC(""), jsonObject);

            LogUtils2.debugWithTag(StringDecryptor.decryptStringCBC(""), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动计时器
     */
    public static void startCountTimer() {
        // Overwrites any earlier start; there is only one global timer, so nested measurements are
        // not possible.
        timerStartTime = System.currentTimeMillis();
    }

    /**
     * 组件间隔计时器 0 误差 调用两次前后记录时间作差的结果
     *
     * @param target 计时器名
     */
    public static void reportTimerCount(String target) {
        // With no deduction, the first call starts the timer for target and the second reports the
        // raw elapsed milliseconds.
        reportTimerCount(target, 0);
    }

    /**
     * Uses the same seconds-since-last-report logic as reportInterval and shares lastReportTime
     * with it, then adds the boolean state as a property.
     */
    public static void reportActionState(String target, boolean state) {
        JSONObject jsonObject = new JSONObject();
        try {
            // 计算距上次上报的秒数
            long currentTimeMillis = System.currentTimeMillis();
            long secondsCount = 0;
            if (lastReportTime > 0) {
                secondsCount = (currentTimeMillis - lastReportTime) / 1000;
            }
            lastReportTime = currentTimeMillis;

            jsonObject.put(StringDecryptor.decryptStringCBC(""), target);
            jsonObject.put(StringDecryptor.decryptStringCBC(""), state);
            jsonObject.put(StringDecryptor.decryptStringCBC(""), secondsCount);
            SensorsStatistics.trackSafe(StringDecryptor.decryptStringCBC(""), jsonObject);

            LogUtils2.debugWithTag(StringDecryptor.decryptStringCBC(""), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报页面停留时长（毫秒）与场景
     */
    public static void reportStayTime(String stayTime, String sceneId) {
        // stayTime is sent as the given string, not parsed into a number.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecryptor.decryptStringCBC(""), stayTime);
            jsonObject.put(StringDecryptor.decryptStringCBC(""), sceneId);
            SensorsStatistics.trackSafe(StringDecryptor.decryptStringCBC(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 手动上报神策埋点
     */
    public static void reportManualSensorsTrigger(String target, String details) {
        // Two properties carry fixed values from StringDecryptor; target, the new-day flag and
        // details vary per call.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecryptor.decryptStringCBC(""), StringDecryptor.decryptStringCBC(""));
            jsonObject.put(StringDecryptor.decryptStringCBC(""), StringDecryptor.decryptStringCBC(""));
            jsonObject.put(StringDecryptor.decryptStringCBC(""),target);
            jsonObject.put(StringDecryptor.decryptStringCBC(""), DayState.isNewDay());
            jsonObject.put(StringDecryptor.decryptStringCBC(""),details);
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decryptStringCBC(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 组件间隔计时器 上报时扣除 excuteTimeCount
     * @param key 计时器名
     * @param excuteTimeCount 计算组件内部执行影响所用时间
     */
    public static void reportTimerCount(String key, long excuteTimeCount) {
        // Works as a toggle per key: for example, a first call at 5000 stores 5000, and a second
        // call at 8000 with excuteTimeCount 500 reports 8000 - 5000 - 500 = 2500, which can go
        // negative if the deduction exceeds the elapsed time.
        if (timerStarts.containsKey(key)) {
            long stopAt = System.currentTimeMillis();
            long startAt = timerStarts.get(key);
            long actual = stopAt - startAt - excuteTimeCount;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringDecryptor.decryptStringCBC(""), key);
                jsonObject.put(StringDecryptor.decryptStringCBC(""), actual);
                jsonObject.put(StringDecryptor.decryptStringCBC(""), firstLaunch);
                SensorsDataAPI.sharedInstance().track(StringDecryptor.decryptStringCBC(""), jsonObject);

                LogUtils2.errorWithTag(StringDecryptor.decryptStringCBC(""), key + StringDecryptor.decryptStringCBC("") + actual + StringDecryptor.decryptStringCBC(""));

                // The key is removed only after track succeeds; if a JSONException is thrown, it
                // stays, and the next call reports again from the old start.
                timerStarts.remove(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // The first call for a key only records the start time and sends nothing.
            timerStarts.put(key, System.currentTimeMillis());
        }
    }

    /**
     * 累加本地计数，并上报计数与 ConfigStore.isFlagEnabled() 的结果
     */
    public static void reportModuleState() {
        // The count is incremented and written back before reporting; the payload and the log then
        // read it from MmkvStore again instead of using launchCount.
        int launchCount = MmkvStore.getInt(StringDecryptor.decryptStringCBC(""), 0);
        launchCount++;
        MmkvStore.putInteger(StringDecryptor.decryptStringCBC(""), launchCount);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecryptor.decryptStringCBC(""), MmkvStore.getInt(StringDecryptor.decryptStringCBC(""), 0));
            // ConfigStore.isFlagEnabled() is called separately for the payload and the log.
            jsonObject.put(StringDecryptor.decryptStringCBC(""),  ConfigStore.isFlagEnabled());
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decryptStringCBC(""), jsonObject);

            LogUtils2.errorWithTag(StringDecryptor.decryptStringCBC(""), StringDecryptor.decryptStringCBC("") + (MmkvStore.getInt(StringDecryptor.decryptStringCBC(""), 0)) + StringDecryptor.decryptStringCBC("") + ConfigStore.isFlagEnabled());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
