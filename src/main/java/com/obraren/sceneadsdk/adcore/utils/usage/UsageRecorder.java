/*
 * Persists usage figures through SharePrefenceUtils stores whose names and keys come from
 * StringDecryptor. These are a first-use time written once, a shown flag with a show timestamp, a
 * count that can be decremented, and last click and show times. Derived queries turn them into
 * hours since first use, an interval that defaults to one day, and a reset of the shown flag when
 * the formatted date changes.
 */
package com.obraren.sceneadsdk.adcore.utils.usage;

import android.content.Context;

import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.text.SimpleDateFormat;

public class UsageRecorder {

    public static void recordFirstUse(Context context) {
        SharePrefenceUtils prefs = new SharePrefenceUtils(context, StringDecryptor.decryptStringAlt(""));
        long firstTime = prefs.getLong(StringDecryptor.decryptStringAlt(""));
        // Writes only when no positive value is stored, so later calls keep the first timestamp.
        if (firstTime <= 0) {
            prefs.putLong(StringDecryptor.decryptStringAlt(""), System.currentTimeMillis());
        }
    }

    public static void markShown(Context context, boolean shown) {
        SharePrefenceUtils prefs = new SharePrefenceUtils(context, StringDecryptor.decryptStringAlt(""));
        prefs.putBoolean(StringDecryptor.decryptStringAlt(""), shown);
        // Every change of the flag, including a reset to false, also stamps the current time
        // through recordLastShowTimestamp.
        recordLastShowTimestamp(context);
    }


    public static void saveCount(Context context, int count) {
        SharePrefenceUtils prefs = new SharePrefenceUtils(context, StringDecryptor.decryptStringAlt(""));
        prefs.putInt(StringDecryptor.decryptStringAlt(""), count);
    }

    public static void setDailyCount(Context context, int count) {
        SharePrefenceUtils prefs = new SharePrefenceUtils(context, StringDecryptor.decryptStringAlt(""));
        prefs.putInt(StringDecryptor.decryptStringAlt(""), count);
    }

    public static int getCount(Context context) {
        SharePrefenceUtils prefs = new SharePrefenceUtils(context, StringDecryptor.decryptStringAlt(""));
        return prefs.getInt(StringDecryptor.decryptStringAlt(""));
    }

    public static int getHoursSinceFirstUse(Context context) {
        // Whole hours are truncated; e.g. 7,200,000 ms since first use gives 2 and 7,199,999 gives
        // 1. A time of 0 yields 0.
        long diff = getFirstUseTime(context);
        if (diff <= 0) {
            return 0;
        }
        long now = System.currentTimeMillis();
        return (int) ((now - diff) / 1000 / 3600);
    }

    public static long getFirstUseTime(Context context) {
        SharePrefenceUtils prefs = new SharePrefenceUtils(context, StringDecryptor.decryptStringAlt(""));
        long firstTime = prefs.getLong(StringDecryptor.decryptStringAlt(""));
        // Negative stored values are clamped to 0, which getHoursSinceFirstUse treats as not
        // recorded.
        return Math.max(firstTime, 0);
    }

    public static void recordLastClickTime(Context context) {
        SharePrefenceUtils prefs = new SharePrefenceUtils(context, StringDecryptor.decryptStringAlt(""));
        prefs.putLong(StringDecryptor.decryptStringAlt(""), System.currentTimeMillis());
    }

    public static void recordLastShowTime(Context context) {
        SharePrefenceUtils prefs = new SharePrefenceUtils(context, StringDecryptor.decryptStringAlt(""));
        prefs.putLong(StringDecryptor.decryptStringAlt(""), System.currentTimeMillis());
    }

    public static long getLastClickTime(Context context) {
        SharePrefenceUtils prefs = new SharePrefenceUtils(context, StringDecryptor.decryptStringAlt(""));
        return prefs.getLong(StringDecryptor.decryptStringAlt(""));
    }

    public static long getLastShowTime(Context context) {
        SharePrefenceUtils prefs = new SharePrefenceUtils(context, StringDecryptor.decryptStringAlt(""));
        return prefs.getLong(StringDecryptor.decryptStringAlt(""));
    }

    public static int getIntervalSeconds(Context context) {
        SharePrefenceUtils prefs = new SharePrefenceUtils(context, StringDecryptor.decryptStringAlt(""));
        int seconds = prefs.getInt(StringDecryptor.decryptStringAlt(""));
        // Zero or negative stored seconds fall back to 86400, one day.
        return seconds > 0 ? seconds : 86400;
    }

    public static long getLastRecordTime(Context context) {
        // Returns the raw stored value, unlike getFirstUseTime, which clamps.
        SharePrefenceUtils prefs = new SharePrefenceUtils(context, StringDecryptor.decryptStringAlt(""));
        return prefs.getLong(StringDecryptor.decryptStringAlt(""));
    }

    public static boolean isShownToday(Context context) {
        SharePrefenceUtils prefs = new SharePrefenceUtils(context, StringDecryptor.decryptStringAlt(""));
        // Defaults to false when nothing is stored.
        return prefs.getBoolean(StringDecryptor.decryptStringAlt(""), false);
    }

    public static void resetIfNewDay(Context context) {
        long lastTime = getLastShowTime(context);
        if (lastTime <= 0) {
            // No record yet — ensure flag is false
            markShown(context, false);
        } else {
            // A formatting failure is swallowed and leaves the flag unchanged; SimpleDateFormat
            // rejects an invalid pattern with IllegalArgumentException.
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecryptor.decryptStringAlt(""));
                String lastDate = dateFormat.format(lastTime);
                String today = dateFormat.format(System.currentTimeMillis());
                // Both times are formatted with the same pattern in the default time zone, and any
                // difference in the resulting text clears the flag.
                if (!lastDate.equals(today)) {
                    markShown(context, false);
                }
            } catch (Exception ignore) {
            }
        }
    }

    public static boolean isCountExhausted(Context context) {
        return getCount(context) <= 0;
    }

    public static void decrementCount(Context context) {
        int current = getCount(context);
        // Nothing stops the count at zero: 1 becomes 0, then -1, and isCountExhausted reports true
        // for both.
        saveCount(context, current - 1);
    }

    /**
     * Records the current time as the last show timestamp.
     */
    public static void recordLastShowTimestamp(Context context) {
        SharePrefenceUtils prefs = new SharePrefenceUtils(context, StringDecryptor.decryptStringAlt(""));
        prefs.putLong(StringDecryptor.decryptStringAlt(""), System.currentTimeMillis());
    }

}
