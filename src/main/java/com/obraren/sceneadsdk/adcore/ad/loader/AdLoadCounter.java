/*
 * Keeps daily and cumulative counters of ad loads, grouped by position type, by ad source and by
 * string key, in one process-wide instance. Each counter group is read from AdConfigCache the
 * first time it is needed and then held in a field. Every accessor goes through a loader method
 * that starts a new day by replacing that group's "today" maps with empty ones. recordLoad updates
 * the position-type and source groups for one loader and incrementKeyCount updates the key group.
 * Both write their group back through AdConfigCache after updating it, and the getters only read.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.base.utils.TimeCompat;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.concurrent.ConcurrentHashMap;

import unnamed.AdConfigCache;

public class AdLoadCounter {
    /**
     * These three fields start empty and are filled lazily from AdConfigCache by the matching load
     * method, then reused for the life of the instance.
     */
    private AdConfigCache.TypeShowCount totalStats;
    private AdConfigCache.SourceShowCount sourceStats;
    private AdConfigCache.PositionShowCount keyStats = null;

    /**
     * Returns the cached source counters, fetching them on first call. If their creationTime falls
     * on a different day from now, the today map is replaced and the timestamp is moved to now.
     * That reset lives only in memory until recordLoad saves the group.
     */
    private AdConfigCache.SourceShowCount loadSourceStats() {
        if (sourceStats == null) {
            sourceStats = AdConfigCache.getSourceShowCounts();
        }
        long time = sourceStats.creationTime;
        // For example, a creationTime from yesterday fails isSameDay, so today's per-source counts
        // restart from an empty map. Calls made on the same day leave the map untouched.
        if (!TimeCompat.isSameDay(System.currentTimeMillis(), time)) {
            sourceStats.creationTime = System.currentTimeMillis();
            sourceStats.todaySourcesShowCountMap = new ConcurrentHashMap<>();
            LogUtils.logi(com.obraren.step_obraren.StringDecryptor.decryptStringAlt(""),
                    com.obraren.step_obraren.StringDecryptor.decryptStringAlt(""));
        }
        return sourceStats;
    }

    @NonNull
    private ConcurrentHashMap<String, Integer> loadKeyCounts() {
        if (keyStats == null) {
            keyStats = AdConfigCache.getPositionShowCounts();
        }
        long time = keyStats.creationTime;
        if (!TimeCompat.isSameDay(System.currentTimeMillis(), time)) {
            keyStats.creationTime = System.currentTimeMillis();
            keyStats.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
            LogUtils.logi(com.obraren.step_obraren.StringDecryptor.decryptStringAlt(""),
                    com.obraren.step_obraren.StringDecryptor.decryptStringAlt(""));
        }
        if (keyStats.adPositionCurrentShowCountMap == null) {
            keyStats.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }
        return keyStats.adPositionCurrentShowCountMap;
    }

    /**
     * Resets both daily position-type maps on a day change but never touches
     * totalTypeShowCountMap. The cumulative totals therefore carry across days.
     */
    private AdConfigCache.TypeShowCount loadTotalStats() {
        if (totalStats == null) {
            totalStats = AdConfigCache.getTypeShowCounts();
        }
        long time = totalStats.creationTime;
        if (!TimeCompat.isSameDay(System.currentTimeMillis(), time)) {
            totalStats.creationTime = System.currentTimeMillis();
            totalStats.todayTypeShowCountMap = new ConcurrentHashMap<>();
            totalStats.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
            LogUtils.logi(com.obraren.step_obraren.StringDecryptor.decryptStringAlt(""),
                    com.obraren.step_obraren.StringDecryptor.decryptStringAlt(""));
        }
        return totalStats;
    }

    /**
     * The instance lives in a nested holder class, so it is created once, during that class's
     * initialization on the first call.
     */
    public static AdLoadCounter getInstance() {
        return SingletonHolder.instance;
    }

    private AdLoadCounter() {
    }

    private static class SingletonHolder {
        private static final AdLoadCounter instance = new AdLoadCounter();
    }

    /**
     * Reads the cumulative count for a position type, which is not cleared on day change. Returns
     * 0 when the type has never been recorded or its value is null.
     */
    public int getTotalCountByPosition(int position) {
        int count = 0;
        AdConfigCache.TypeShowCount typeShowCounts = loadTotalStats();
        ConcurrentHashMap<Integer, Integer> map = typeShowCounts.totalTypeShowCountMap;
        if (!map.isEmpty() && map.containsKey(position)) {
            final Integer countInt = map.get(position);
            if (countInt != null) {
                count = countInt;
            }
        }
        return count;
    }

    /**
     * A null key is ignored. Any other key has today's count raised by one and the whole key group
     * persisted immediately.
     */
    public void incrementKeyCount(String key) {
        if (key == null) return;
        //统计今天的
        ConcurrentHashMap<String, Integer> map = loadKeyCounts();
        // An absent key is stored as 1, and a key already at 4 is stored as 5.
        int count = 1;
        if (!map.isEmpty() && map.containsKey(key)) {
            final Integer countInt = map.get(key);
            if (countInt != null) {
                count = countInt + 1;
            }
        }
        map.put(key, count);
        LogUtils.logi(com.obraren.step_obraren.StringDecryptor.decryptStringAlt(""),
                key + com.obraren.step_obraren.StringDecryptor.decryptStringAlt("") + count);
        AdConfigCache.savePositionShowCounts(keyStats);
    }

    /**
     * Today's count for a position type, including every source, with 0 when absent.
     */
    public int getPositionCount(int position) {
        int count = 0;
        AdConfigCache.TypeShowCount typeShowCounts = loadTotalStats();
        ConcurrentHashMap<Integer, Integer> map = typeShowCounts.todayTypeShowCountMap;
        if (!map.isEmpty() && map.containsKey(position)) {
            final Integer countInt = map.get(position);
            if (countInt != null) {
                count = countInt;
            }
        }
        return count;
    }

    /**
     * Builds a text listing of today's key counts in map iteration order, so no ordering is
     * promised. Each entry is the key, a fixed separator and the count, followed by two newlines,
     * and entries whose value reads as null are skipped.
     */
    public String dumpKeyCounts() {
        //统计今天的
        StringBuilder builder = new StringBuilder();
        ConcurrentHashMap<String, Integer> map = loadKeyCounts();
        for (String key : map.keySet()) {
            Integer count = map.get(key);
            if (count != null) {
                builder.append(key);
                builder.append(com.obraren.step_obraren.StringDecryptor.decryptStringAlt(""));
                builder.append(count);
                builder.append("\n");
                builder.append("\n");
            }
        }
        return builder.toString();
    }

    /**
     * Today's count for a position type taken from the map that recordLoad fills only for loaders
     * that pass its source-type test at the condition below.
     */
    public int getSourcedPositionCount(int position) {
        int count = 0;
        AdConfigCache.TypeShowCount typeShowCounts = loadTotalStats();
        ConcurrentHashMap<Integer, Integer> map =
                typeShowCounts.todayTypeShowCountMapExcludeBingomobi;
        if (!map.isEmpty() && map.containsKey(position)) {
            final Integer countInt = map.get(position);
            if (countInt != null) {
                count = countInt;
            }
        }
        return count;
    }

    /**
     * Today's count stored under one fixed key obtained from StringDecryptor.
     */
    public int getDefaultSourceCount() {
        return getSourceCount(com.obraren.step_obraren.StringDecryptor.decryptStringAlt(""));
    }

    /**
     * Adds one load for the loader's position type to today's map, to the exclusion map when the
     * source test passes, and to the cumulative map. It then saves the type group, and when the
     * loader has a source, also raises the per-source counts.
     */
    public void recordLoad(AdLoader loader) {
        int positionType = loader.getPositionType();
        //统计今天的
        AdConfigCache.TypeShowCount typeShowCounts = loadTotalStats();
        ConcurrentHashMap<Integer, Integer> map = typeShowCounts.todayTypeShowCountMap;
        ConcurrentHashMap<Integer, Integer> map2 =
                typeShowCounts.todayTypeShowCountMapExcludeBingomobi;
        int count = 1;
        if (!map.isEmpty() && map.containsKey(positionType)) {
            final Integer countInt = map.get(positionType);
            if (countInt != null) {
                count = countInt + 1;
            }
        }
        map.put(positionType, count);
        // A loader with no source is always counted here. A loader with a source is counted only
        // when its source type differs from the fixed string.
        if (loader.getSource() == null || !com.obraren.step_obraren.StringDecryptor.decryptStringAlt("").equals(loader.getSource().getSourceType())) {
            int count2 = 1;
            if (!map2.isEmpty() && map2.containsKey(positionType)) {
                final Integer countInt = map2.get(positionType);
                if (countInt != null) {
                    count2 = countInt + 1;
                }
            }
            map2.put(positionType, count2);
        }
        // For example, if today's map holds 3→2 and the cumulative map holds 3→10, a load of type
        // 3 stores 3→3 and 3→11.
        ConcurrentHashMap<Integer, Integer> map3 = typeShowCounts.totalTypeShowCountMap;
        int count3 = 1;
        if (!map3.isEmpty() && map3.containsKey(positionType)) {
            final Integer countInt = map3.get(positionType);
            if (countInt != null) {
                count3 = countInt + 1;
            }
        }
        map3.put(positionType, count3);

        LogUtils.logi(com.obraren.step_obraren.StringDecryptor.decryptStringAlt(""),
                com.obraren.step_obraren.StringDecryptor.decryptStringAlt("") + positionType
                + com.obraren.step_obraren.StringDecryptor.decryptStringAlt("") + count);
        LogUtils.logi(com.obraren.step_obraren.StringDecryptor.decryptStringAlt(""),
                com.obraren.step_obraren.StringDecryptor.decryptStringAlt("") + positionType
                + com.obraren.step_obraren.StringDecryptor.decryptStringAlt("") + count3);

        // The type group is saved here whether or not the source branch below runs.
        AdConfigCache.saveTypeShowCounts(typeShowCounts);

        //统计各个广告渠道
        AdSource adSource = loader.getSource();
        // A loader without a source skips per-source counting entirely.
        if (adSource != null) {
            String type = adSource.getSourceType();
            AdConfigCache.SourceShowCount sourceShowCounts = loadSourceStats();
            ConcurrentHashMap<String, Integer> sourcesShowCountMap =
                    sourceShowCounts.todaySourcesShowCountMap;
            // count4 is the next count for this source type and count5 is the next count for one
            // fixed aggregate key. Both start at 1, which is what an empty map produces.
            int count4 = 1;
            int count5 = 1;
            if (!sourcesShowCountMap.isEmpty()) {
                if (sourcesShowCountMap.containsKey(type)) {
                    final Integer countInt = sourcesShowCountMap.get(type);
                    if (countInt != null) {
                        count4 = countInt + 1;
                    }
                }
                if (sourcesShowCountMap.containsKey(com.obraren.step_obraren.StringDecryptor.decryptStringAlt(""))) {
                    final Integer countInt = sourcesShowCountMap.get(com.obraren.step_obraren.StringDecryptor.decryptStringAlt(""));
                    if (countInt != null) {
                        count5 = countInt + 1;
                    }
                }
            }

            // The fixed key is raised once for every load that has a source, so it tracks the
            // total across all sources today.
            sourcesShowCountMap.put(com.obraren.step_obraren.StringDecryptor.decryptStringAlt(""), count5);
            sourcesShowCountMap.put(type, count4);

            LogUtils.logi(com.obraren.step_obraren.StringDecryptor.decryptStringAlt(""),
                    com.obraren.step_obraren.StringDecryptor.decryptStringAlt("") + count5);
            LogUtils.logi(com.obraren.step_obraren.StringDecryptor.decryptStringAlt(""),
                    com.obraren.step_obraren.StringDecryptor.decryptStringAlt("") + type
                    + com.obraren.step_obraren.StringDecryptor.decryptStringAlt("") + count4);
            AdConfigCache.saveSourceShowCounts(sourceShowCounts);
        }
    }

    /**
     * Today's count for the given source string, or 0 when it has no entry.
     */
    public int getSourceCount(String source) {
        int count = 0;
        AdConfigCache.SourceShowCount sourceShowCounts = loadSourceStats();
        ConcurrentHashMap<String, Integer> map = sourceShowCounts.todaySourcesShowCountMap;
        if (!map.isEmpty() && map.containsKey(source)) {
            final Integer countInt = map.get(source);
            if (countInt != null) {
                count = countInt;
            }
        }
        return count;
    }

    /**
     * Today's count for a key recorded by incrementKeyCount, or 0 when the key has no entry.
     */
    public int getKeyCount(String key) {
        int count = 0;
        ConcurrentHashMap<String, Integer> map = loadKeyCounts();
        if (!map.isEmpty() && map.containsKey(key)) {
            final Integer countInt = map.get(key);
            if (countInt != null) {
                count = countInt;
            }
        }
        return count;
    }
}
