/*
 * Holds the process-wide map from position ID to ad source ID configuration, loaded from
 * AdConfigCache. init creates the single instance on its first call and reloads the map on every
 * call. getInstance throws until init has run, and clear and reset both end by reloading through
 * init.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.loader.config.AdSourceIDConfig;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.util.HashMap;
import java.util.Map;

/**
 * 代码位配置管理者
 */

public class AdSourceIdConfigManager {
    public static final String logTag = StringDecryptor.decryptStringAlt("");
    private static AdSourceIdConfigManager instance;
    private Map<String, AdSourceIDConfig> configMap = new HashMap<>();

    private AdSourceIdConfigManager() {
    }


    /**
     * 初始化广告内存缓存
     *
     * @param context 上下文
     */
    @Deprecated
    public static void init(Context context) {
        if (instance == null) {
            instance = new AdSourceIdConfigManager();
        }

        // The context argument is not used here. Each call replaces the whole map with what
        // AdConfigCache returns, which is why reset can pass null.
        instance.configMap = AdConfigCache.getAdSourceIdConfigs();
        LogUtils.logd(logTag, StringDecryptor.decryptStringAlt("")+instance.configMap.toString());
    }

    /**
     * 获取实例对象
     * @return 实例对象
     * @throws IllegalStateException 单例非正常状态下抛出的异常
    */
    public static AdSourceIdConfigManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(StringDecryptor.decryptStringAlt(""));
        }

        return instance;
    }

    /**
     * 清除资源，会重新从缓存中初始化
     */
    public static void clear() {
        if (instance != null) {
            instance.configMap.clear();
        }

        reset();
    }

    /**
     * 重置
     */
    public static void reset() {
        init(null);
    }

    public Map<String, AdSourceIDConfig> getConfigMap() {
        // Falls back to a fresh empty map so callers can iterate without a null check; anything
        // written to that fallback is not kept.
        return configMap == null ? new HashMap<>() : configMap;
    }

    public AdSourceIDConfig getConfig(String positionId) {
        if (configMap == null) {
            return null;
        }

        if (!configMap.containsKey(positionId)) {
            return null;
        }
        return configMap.get(positionId);
    }
}
