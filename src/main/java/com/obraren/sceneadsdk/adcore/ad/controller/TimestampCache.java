/*
 * Process-wide store of the last wall-clock time, in milliseconds, recorded for each stgId.
 * getLastTime returns 0 for a null or unrecorded id. The ConcurrentHashMap lets recordTime and
 * getLastTime run on different threads.
 */
package com.obraren.sceneadsdk.adcore.ad.controller;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 时间戳缓存
 *
 */
public class TimestampCache {
    private static volatile TimestampCache instance;

    private Map<String, Long> timestamps = new ConcurrentHashMap<>();

    public static TimestampCache getInstance() {
        if (instance == null) {
            synchronized (TimestampCache.class) {
                if (instance == null) {
                    instance = new TimestampCache();
                }
            }
        }
        return instance;
    }

    public long getLastTime(String stgId) {
        if (stgId == null) {
            return 0;
        }
        Long l = timestamps.get(stgId);
        return l == null ? 0 : l;
    }

    public void recordTime(String stgId) {
        if (stgId != null) {
            // Overwrites any earlier time for the same id, and a null id is ignored.
            timestamps.put(stgId, System.currentTimeMillis());
        }
    }
}
