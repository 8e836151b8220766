/*
 * Hands out one shared IThirdPartyStatistics whose execUpload just sends the event name and params
 * to StatisticsManager.doStatistics, looking up the manager on every call with the given context.
 */
package com.obraren.sceneadsdk.statistics.third_party;

import android.content.Context;

import com.obraren.sceneadsdk.statistics.StatisticsManager;

import org.json.JSONObject;

/**
 * 第三方统计的入口：把选定的广告事件再交给统计上报一次
 */
public final class ThirdPartyFactory {

    public interface IThirdPartyStatistics {
        void execUpload(Context context, String eventName, JSONObject params);
    }

    private static final IThirdPartyStatistics STATISTICS = (context, eventName, params) ->
            StatisticsManager.getIns(context).doStatistics(eventName, params);

    private ThirdPartyFactory() {
    }

    public static IThirdPartyStatistics getStatistics() {
        return STATISTICS;
    }
}
