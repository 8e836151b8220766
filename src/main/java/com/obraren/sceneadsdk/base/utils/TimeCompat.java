/*
 * Keeps a clock anchored to server time. updateCurrentTime stores the server value together with
 * the elapsed realtime at that moment, and currentTimeMillis adds the time elapsed since then.
 * Until a positive server time is set, it falls back to the device clock.
 */
package com.obraren.sceneadsdk.base.utils;

import android.os.SystemClock;

import java.util.Calendar;

/**
 * 以服务器时间校准的当前时间
 */
public class TimeCompat {

    private static long sServerTime;
    private static long sElapsedAtUpdate;

    /**
     * 记录服务器下发的当前时间
     */
    public static void updateCurrentTime(long serverTime) {
        sServerTime = serverTime;
        sElapsedAtUpdate = SystemClock.elapsedRealtime();
    }

    public static long currentTimeMillis() {
        if (sServerTime <= 0) {
            return System.currentTimeMillis();
        }
        // Elapsed realtime ignores changes to the device clock. For example, server time 1000000
        // stored at elapsed 5000 and read at elapsed 8000 gives 1003000.
        return sServerTime + (SystemClock.elapsedRealtime() - sElapsedAtUpdate);
    }

    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        // Year and day of year are compared in the default time zone.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}
