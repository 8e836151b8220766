/*
 * Holds the global ad configuration as public fields: show limits, win and loss prices, platform
 * settings and per-position-type cache and stratify times. The nested classes carry the cache time
 * and stratify wait defaults and the per-position show limits.
 */
package com.obraren.sceneadsdk.adcore.ad.loader.config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告全局配置
 */
public class GlobalConfigBean {
    public AdShowLimitConfig adShowLimitConfig;
    public String winPrice;
    public String lossPrice;
    public String appSourceConfig;
    public String projectId;
    public List<AdTypeConfig> configs;

    /**
     * 按广告位类型的缓存、分层等待时间配置
     */
    public static class AdTypeConfig {
        public int type;
        /**
         * 缓存有效时间（分钟）
         */
        public int cacheTime = 30;
        /**
         * 分层等待时间（毫秒）
         */
        public int stratifyTime = 5000;

        /**
         * Returns a fresh instance with 30 minutes and 5000 ms, so a caller can change it without
         * affecting other callers.
         */
        public static AdTypeConfig defaultConfig() {
            return new AdTypeConfig();
        }
    }

    /**
     * 广告展示次数限制
     */
    public static class AdShowLimitConfig {
        public ShowLimits showLimits;
        public boolean positionLimitEnable;
        public Map<Integer, Integer> positionShowLimits;

        public ShowLimits getShowLimits() {
            return showLimits;
        }

        public boolean isPositionLimitEnable() {
            return positionLimitEnable;
        }

        public Map<Integer, Integer> getPositionShowLimits() {
            // Creates and keeps an empty map on first use, so callers never get null and the
            // entries they add persist in this object.
            if (positionShowLimits == null) {
                positionShowLimits = new HashMap<>();
            }
            return positionShowLimits;
        }

        public static class ShowLimits {
            public int maxRequestNum;
            public int platformLimitA;
            public int platformLimitB;
            public int platformLimitC;
            public int platformLimitD;
        }
    }
}
