/*
 * Config module service that reports the city and the ad show and click counts for a context. When
 * the module is not registered, ModuleService hands out the nested EmptyService.
 */
package com.obraren.sceneadsdk.base.services;

import android.content.Context;

/**
 * SDK 配置模块的服务
 */
public interface ISdkConfigService {

    String getCity();

    int getAdShowTimes(Context context);

    int getAdClickTimes(Context context);

    /**
     * 未接入配置模块时取到的服务：无城市信息，次数为 0
     */
    class EmptyService implements ISdkConfigService {

        @Override
        public String getCity() {
            // Callers get null here, not an empty string, so they must null-check the city before
            // using it.
            return null;
        }

        @Override
        public int getAdShowTimes(Context context) {
            return 0;
        }

        @Override
        public int getAdClickTimes(Context context) {
            return 0;
        }
    }
}
