/*
 * Counts events in preferences and reports the running counts through o0oO0O0o.OoooooO, but only
 * within one day of the first recorded date. init stores the current time on the first run when
 * none is stored. canReportToday compares now against that time, and once a day has passed it
 * latches enabled to false, after which both report methods return early for the rest of the
 * process. Counts are cached in static fields and loaded from preferences on first increment.
 */
package unnamed;

import com.quavafen.stepaward.business.utils.DebugLog;
import com.quavafen.stepaward.business.utils.PreferenceUtils;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.o0oO0O0o;

public class DailyCounter {
    static final String TAG = StringDecryptor.decryptStringAlt("");

    private static final String KEY_DAILY_COUNT = StringDecryptor.decryptStringAlt("");
    private static final String KEY_TOTAL_COUNT = StringDecryptor.decryptStringAlt("");
    private static final String KEY_LAST_DATE = StringDecryptor.decryptStringAlt("");

    /**
     * Codes passed as the first argument to o0oO0O0o.OoooooO, one per report method.
     */
    private static final int CODE_TIMES = 13;
    private static final int CODE_COUNT = 1070;

    private static int dailyCount = 0;

    private static int totalCount = 0;

    private static boolean enabled = true;

    public static void init() {
        recordFirstOpenDate();
    }

    public static void recordFirstOpenDate() {
        // A stored 0 means no date yet. Any nonzero value is kept, so the date marks the first
        // open, not the latest.
        if (PreferenceUtils.getLong2(KEY_LAST_DATE) != 0) {
            return;
        }
        PreferenceUtils.putLong2(KEY_LAST_DATE, System.currentTimeMillis());
    }

    private static void incrementTotalCount() {
        // Zero doubles as "not loaded yet". If the stored count is also 0, the read simply repeats
        // on the next call.
        if (totalCount == 0) {
            totalCount = PreferenceUtils.getIntOrDefault(KEY_TOTAL_COUNT, 0);
        }

        PreferenceUtils.putInt2(KEY_TOTAL_COUNT, ++totalCount);
        DebugLog.logInfo(TAG,
            StringDecryptor.decryptStringAlt("") + totalCount);
    }

    private static void incrementDailyCount() {
        if (dailyCount == 0) {
            dailyCount = PreferenceUtils.getIntOrDefault(KEY_DAILY_COUNT, 0);
        }

        PreferenceUtils.putInt2(KEY_DAILY_COUNT, ++dailyCount);
        DebugLog.logInfo(TAG,
            StringDecryptor.decryptStringAlt("") + dailyCount);
    }

    public static void reportDailyCount() {
        if (!canReportToday()) {
            DebugLog.logInfo(TAG,
                StringDecryptor.decryptStringAlt(""));
            return;
        }

        incrementDailyCount();
        // The count is reported after it is incremented, so the first report sends "1".
        o0oO0O0o.OoooooO(CODE_COUNT, String.valueOf(dailyCount));
        DebugLog.logInfo(TAG,
            StringDecryptor.decryptStringAlt("") + dailyCount);
    }

    private static boolean canReportToday() {
        if (!enabled) {
            return false;
        }

        long lastDate = PreferenceUtils.getLong2(KEY_LAST_DATE);
        // With no recorded date, reporting is allowed, for example when a report method runs
        // before init.
        if (lastDate == 0) {
            enabled = true;
            return true;
        }

        long now = System.currentTimeMillis();
        long elapsed = now - lastDate;
        // 1000 * 60 * 60 * 24 = 86400000 ms, which fits in an int.
        long oneDayMs = 1000 * 60 * 60 * 24;

        // Example: first open at T, and a call at T + 23 h gives elapsed 82800000 < 86400000, so
        // true. At T + 25 h it is false, and enabled then stays false.
        boolean enable = elapsed < oneDayMs;
        enabled = enable;

        return enable;
    }

    public static void reportTotalCount() {
        if (!canReportToday()) {
            DebugLog.logInfo(TAG,
                StringDecryptor.decryptStringAlt(""));
            return;
        }

        incrementTotalCount();
        o0oO0O0o.OoooooO(CODE_TIMES, String.valueOf(totalCount));
        DebugLog.logInfo(TAG,
            StringDecryptor.decryptStringAlt("") + totalCount);
    }

}
