/*
 * Reports an event to StatisticsManager after parsing its properties from a JSON string;
 * unparseable properties are logged and the event is still sent.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.text.TextUtils;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件上报：事件名与 JSON 字符串形式的属性，交给 SDK 的统计
 */
public class EventTracker {

    private static final String TAG = "EventTracker";

    public static void trackEvent(String eventName, String properties) {
        JSONObject json = null;
        try {
            // A null or empty string skips parsing, so the event goes out with null properties.
            // For example, "{\"a\":1}" becomes an object with a = 1.
            if (!TextUtils.isEmpty(properties)) {
                json = new JSONObject(properties);
            }
        } catch (JSONException e) {
            // A parse failure leaves json null, so the event is still reported without properties.
            LogUtils.loge(TAG, e);
        }
        StatisticsManager.getIns(SceneAdSdk.getApplication()).doStatistics(eventName, json);
    }
}
