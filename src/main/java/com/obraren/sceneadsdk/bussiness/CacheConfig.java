/*
 * Builds a configuration from a server JSON response: a list of per-package entries, each with a
 * delay, and an overall duration, with each seconds value converted to milliseconds. Only fromJson
 * sets the fields. A bare new CacheConfig leaves items null and durationMillis zero, and callers
 * get that when no JSON can be parsed.
 */
package com.obraren.sceneadsdk.bussiness;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import com.obraren.step_obraren.StringDecryptor;

/**
 * 配置信息
 */
class CacheConfig {
    /** 数据集合 */
    private List<CacheItem> items;
    /** 持续时长（毫秒） */
    private long durationMillis;

    List<CacheItem> getItems() {
        return items;
    }

    long getDurationMillis() {
        return durationMillis;
    }

    /**
     * Both keys are optional. A missing list key leaves items null, while a present key whose
     * value is not an array gives an empty list.
     */
    static @NonNull CacheConfig fromJson(JSONObject response) {
        CacheConfig config = new CacheConfig();

        if (response.has(StringDecryptor.decryptStringAlt(""))) {
            List<CacheItem> items = new ArrayList<>();

            JSONArray apps = response.optJSONArray(StringDecryptor.decryptStringAlt(""));
            if (apps != null) {
                for (int i = 0; i < apps.length(); i++) {
                    CacheItem item = new CacheItem();

                    // Array elements that are not objects are skipped, so the list can be shorter
                    // than the array.
                    JSONObject itemObj = apps.optJSONObject(i);
                    if (itemObj != null) {
                        item.packageName = itemObj.optString(StringDecryptor.decryptStringAlt(""));
                        // 默认一小时（秒）
                        long defaultValue = TimeUnit.HOURS.toSeconds(1);
                        // A missing or non-numeric delay falls back to 3600 seconds, stored as
                        // 3,600,000 ms.
                        long delay = itemObj.optLong(StringDecryptor.decryptStringAlt(""), defaultValue);
                        item.delayMillis = TimeUnit.SECONDS.toMillis(delay);

                        items.add(item);
                    }
                }
            }

            config.items = items;
        }

        if (response.has(StringDecryptor.decryptStringAlt(""))) {
            // optInt reads the duration as int seconds, so 30 becomes 30,000 ms and a non-numeric
            // value becomes 0.
            long duration = response.optInt(StringDecryptor.decryptStringAlt(""));
            config.durationMillis = TimeUnit.SECONDS.toMillis(duration);
        }

        return config;
    }

    @Override
    public String toString() {
        return StringDecryptor.decryptStringAlt("") + items +
                StringDecryptor.decryptStringAlt("") + durationMillis;
    }
}
