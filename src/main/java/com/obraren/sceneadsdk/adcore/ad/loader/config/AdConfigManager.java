/*
 * Holds the process-wide ad configuration in a lazily created singleton. This covers win and loss
 * prices, show limits, per-type configs, a project id, upload sampling settings and a map from
 * product ids to position ids. init() resets the ad source ids, fills the position map from the
 * cache or an asset file, and schedules a remote mapping fetch. requestConfig() fetches the global
 * and upload configs, caches them on success and reapplies the cached copies on failure. Getters
 * fall back to defaults when nothing has loaded, and two of them re-request config once
 * lastUpdateTime is more than 12 hours old.
 */
package com.obraren.sceneadsdk.adcore.ad.loader.config;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ResourceUtils;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.core.AdSourceManager;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.CommonCachedExecutors;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.AdConfigCache;
import unnamed.StatisticsReporter;
import unnamed.AdSourceIdConfigManager;
import unnamed.AdRevenueTracker;
import unnamed.HandlerDispatcher;

/**
 * 广告配置管理器
 * 
 * 统一管理广告配置
 */
public class AdConfigManager {
    
    private AdConfigManager() {
    }
    
    /**
     * The JVM initialises this holder class only on the first getInstance() call, so the singleton
     * is built once, on first use.
     */
    private static class InstanceHolder {
        private static final AdConfigManager instance = new AdConfigManager();
    }
    
    public static AdConfigManager getInstance() {
        return InstanceHolder.instance;
    }
    
    /**
     * These stay null until applyGlobalConfig parses them; the getters then substitute 1.
     */
    private BigDecimal winPrice;
    private BigDecimal lossPrice;
    private String projectId;
    
    private GlobalConfigBean.AdShowLimitConfig adShowLimitConfig;
    
    /**
     * Keyed by AdTypeConfig.type and filled only by applyGlobalConfig, which never removes
     * entries, so a later config overwrites matching types and keeps the rest.
     */
    private final Map<Integer, GlobalConfigBean.AdTypeConfig> configById = new HashMap<>();
    
    /**
     * Filled from the cached map or from the asset file. mapPositionId and hasPositionMapping use
     * it only while localPositionMap is empty.
     */
    private final Map<String, String> remotePositionMap = new HashMap<>();
    
    /**
     * Filled by the remote fetch in loadProdIdMappings; once it has entries, it takes priority
     * over remotePositionMap.
     */
    private final Map<String, String> localPositionMap = new HashMap<>();
    
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    
    /**
     * -1 means config was never requested and disables the 12-hour refresh; 0 is set after a
     * failure; a success stores elapsedRealtime.
     */
    private long lastUpdateTime = -1L;
    
    public List<String> missPositions;
    /**
     * A percentage threshold compared against a random draw in shouldShowAd.
     */
    public int uploadRate = 100; // 默认100%
    
    // 服务端竞价类型
    private Integer bidType;
    
    /**
     * Records the request start and finish times in a StatisticsAdBean and reports it with result
     * code 0 on success or -1 on failure.
     */
    private void loadProdIdMappings() {
        final StatisticsAdBean statisticsAdBean = new StatisticsAdBean();
        statisticsAdBean.setStartRequestTime(SystemClock.uptimeMillis());
        com.obraren.sceneadsdk.adcore.ad.controller.AdConfigManager.getInstance(SceneAdSdk.getApplication()).loadProdIdMappings(new ICommonRequestListener<List<AdProdID2PosAdIDBean>>() {
            @Override
            public void onSuccess(List<AdProdID2PosAdIDBean> response) {
                // An empty response returns early, leaving both maps untouched and reporting no
                // statistics.
                if (response.isEmpty()) {
                    return;
                }
                statisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
                statisticsAdBean.setConfigResultCode(0);
                StatisticsReporter.reportSessionStart(statisticsAdBean);
                
                try {
                    lock.writeLock().lock();
                    // The write lock keeps mapPositionId and hasPositionMapping from reading a
                    // half-filled map.
                    for (int i = 0; i < response.size(); i++) {
                        AdProdID2PosAdIDBean adProdID2PosAdIDBean = response.get(i);
                        localPositionMap.put(adProdID2PosAdIDBean.productID, adProdID2PosAdIDBean.positionId);
                    }
                    // Clears the older remote entries and persists the local map, so the next
                    // init() loads these mappings into remotePositionMap through loadPositionMap.
                    if (!localPositionMap.isEmpty()) {
                        remotePositionMap.clear();
                        AdConfigCache.saveStringMap(localPositionMap);
                    }
                } finally {
                    lock.writeLock().unlock();
                }
            }
            
            @Override
            public void onFail(String msg) {
                statisticsAdBean.setConfigResultCode(-1);
                statisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
                StatisticsReporter.reportSessionStart(statisticsAdBean);
            }
        });
    }
    
    /**
     * Reads the asset file and parses it as a JSON array. A parse failure prints the stack trace
     * and leaves the map unchanged.
     */
    private void loadPositionsFromAssets() {
        String assetsJson = ResourceUtils.readAssets2String(StringDecryptor.decryptStringAlt(""));
        if (assetsJson != null) {
            List<AdProdID2PosAdIDBean> jsonArray = null;
            try {
                jsonArray = JSON.parseArray(assetsJson, AdProdID2PosAdIDBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (jsonArray != null) {
                try {
                    lock.writeLock().lock();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        AdProdID2PosAdIDBean adProdID2PosAdIDBean = jsonArray.get(i);
                        remotePositionMap.put(adProdID2PosAdIDBean.productID, adProdID2PosAdIDBean.positionId);
                    }
                } finally {
                    lock.writeLock().unlock();
                }
            }
        }
    }
    
    /**
     * The cached map is preferred. When it is missing or empty, the asset is read on a background
     * thread, and lookups made before it finishes return the productId unchanged.
     */
    private void loadPositionMap() {
        Map<String, String> stringMap = AdConfigCache.getStringMap();
        if (stringMap == null || stringMap.isEmpty()) {
            CommonCachedExecutors.runInThread(() -> {
                loadPositionsFromAssets();
            });
        } else {
            remotePositionMap.putAll(stringMap);
        }
    }
    
    /**
     * Updates bidType only when a source config is found; otherwise any earlier value stays.
     */
    private void loadBidType() {
        AdSourceIDConfig adSourceIDConfig = AdSourceIdConfigManager.getInstance().getConfig(StringDecryptor.decryptStringAlt(""));
        if (adSourceIDConfig != null) {
            bidType = adSourceIDConfig.bidType;
        }
    }
    
    /**
     * A null config is a no-op, so a failed request with no cache leaves every field at its
     * default.
     */
    private void applyGlobalConfig(GlobalConfigBean config) {
        if (config == null) {
            return;
        }
        
        adShowLimitConfig = config.adShowLimitConfig;
        // Both values share one try block: if winPrice fails to parse, lossPrice is not attempted
        // and both keep their previous values.
        try {
            winPrice = new BigDecimal(config.winPrice);
            lossPrice = new BigDecimal(config.lossPrice);
        } catch (Exception e) {
            // 忽略解析错误
        }
        
        // 处理 appSourceConfig - 如果存在且非空，则使用它来配置广告源
        String appSourceConfig = config.appSourceConfig;
        projectId = config.projectId;
        // A non-empty appSourceConfig is persisted and the source id manager cleared before the
        // sources reload. bidType is then re-read from the new config, and any exception is
        // swallowed.
        if (!TextUtils.isEmpty(appSourceConfig)) {
            AdConfigCache.saveAdSourceIds(appSourceConfig);
            AdSourceIdConfigManager.clear();
            try {
                AdSourceManager.getInstance().loadFromConfig();
                loadBidType();
            } catch (Exception e) {
                // 忽略异常
            }
        }
        
        // Merges type configs into configById; a later entry with the same type replaces an
        // earlier one.
        if (config.configs != null && !config.configs.isEmpty()) {
            for (GlobalConfigBean.AdTypeConfig typeConfig : config.configs) {
                configById.put(typeConfig.type, typeConfig);
            }
        }
    }
    
    /**
     * A null config resets to an empty list and rate 100, so shouldShowAd then returns true for
     * every id.
     */
    private void applyUploadConfig(AdUploadConfig config) {
        if (config != null) {
            missPositions = config.missPositions;
            uploadRate = config.uploadRate != null ? config.uploadRate : 100;
        } else {
            missPositions = new ArrayList<>();
            uploadRate = 100;
        }
    }
    
    /**
     * 获取 shareEcpm 配置
     *
     * @return shareEcpm 数值，未配置时返回 null
     */
    public static Double getShareEcpm() {
        // Reads the cached loader config, not the in-memory fields, so the value reflects the last
        // saveLoaderConfig call.
        AdUploadConfig config = AdConfigCache.getLoaderConfig();
        if (config != null && config.adReqFreqConfig != null) {
            return config.adReqFreqConfig.shareEcpm;
        }
        return null;
    }
    
    public BigDecimal getWinPrice() {
        if (winPrice == null) {
            winPrice = BigDecimal.valueOf(1);
        }
        return winPrice;
    }
    
    public BigDecimal getLossPrice() {
        if (lossPrice == null) {
            lossPrice = BigDecimal.valueOf(1);
        }
        return lossPrice;
    }
    
    /**
     * Unknown types get AdTypeConfig.defaultConfig() instead of null.
     */
    public GlobalConfigBean.AdTypeConfig getConfigByType(int type) {
        if (configById.containsKey(type)) {
            return configById.get(type);
        }
        return GlobalConfigBean.AdTypeConfig.defaultConfig();
    }
    
    /**
     * Sends two independent asynchronous requests that both write lastUpdateTime. Whichever
     * callback runs last decides its value; for example, a global success followed by an upload
     * failure leaves it at 0.
     */
    public void requestConfig() {
        // 同时加载 global config（包含 appSourceConfig）
        com.obraren.sceneadsdk.adcore.ad.controller.AdConfigManager.getInstance(SceneAdSdk.getApplication()).loadGlobalConfig(new ICommonRequestListener<GlobalConfigBean>() {
            @Override
            public void onSuccess(GlobalConfigBean response) {
                applyGlobalConfig(response);
                
                // 缓存 global 配置到本地（包含 appSourceConfig）
                AdConfigCache.saveGlobalConfig(response);
                // Starts the 12-hour window used by getAdShowLimitConfig and shouldShowAd.
                lastUpdateTime = SystemClock.elapsedRealtime();
            }
            
            @Override
            public void onFail(String msg) {
                GlobalConfigBean cachedGlobalConfig = AdConfigCache.getGlobalConfig();
                applyGlobalConfig(cachedGlobalConfig);
                // Setting 0 enables the refresh check, so another request fires once device uptime
                // exceeds 12 hours.
                lastUpdateTime = 0;
            }
        });
        
        // 加载广告上传配置
        com.obraren.sceneadsdk.adcore.ad.controller.AdConfigManager.getInstance(SceneAdSdk.getApplication()).loadRemoteConfig(new ICommonRequestListener<AdUploadConfig>() {
            @Override
            public void onSuccess(AdUploadConfig response) {
                applyUploadConfig(response);
                
                AdConfigCache.saveLoaderConfig(response);
                lastUpdateTime = SystemClock.elapsedRealtime();
                // Frequency settings go to HandlerDispatcher only on a successful fetch; the
                // cached fallback path skips this.
                if (response.adReqFreqConfig != null) {
                    AdUploadConfig.AdReqFreqConfig config = response.adReqFreqConfig;
                    HandlerDispatcher.getInstance().dispatchSteps(
                            config.freqTime,
                            config.freqAdIdCeil,
                            config.fillSkipRate,
                            config.fillAudience
                    );
                    
                }
            }
            
            @Override
            public void onFail(String msg) {
                AdUploadConfig cachedUploadConfig = AdConfigCache.getLoaderConfig();
                applyUploadConfig(cachedUploadConfig);
                lastUpdateTime = 0;
            }
        });
    }
    
    public void init() {
        // 重置广告源配置
        AdSourceIdConfigManager.reset();
        // 加载广告位配置映射
        loadPositionMap();
        // 刷新配置
        AdRevenueTracker.getInstance().refreshConfig();
        // The mapping fetch runs 3000 ms later on the UI thread, after the cached or asset map has
        // been requested.
        ThreadUtils.runInUIThreadDelayed(this::loadProdIdMappings, 3000);
    }
    
    /**
     * 获取广告显示限制配置
     */
    public GlobalConfigBean.AdShowLimitConfig getAdShowLimitConfig() {
        // Example: after a success at elapsed 1000 ms, a call at 43201001 ms gives a difference
        // above 43200000 and triggers requestConfig(). That call is asynchronous, so the current
        // value is returned.
        if (lastUpdateTime >= 0 && SystemClock.elapsedRealtime() - lastUpdateTime > 43200000) {
            requestConfig();
        }
        return adShowLimitConfig;
    }
    
    public String getConfigValue() {
        return projectId;
    }

    
    /**
     * 获取配置的广告位ID
     */
    public String mapPositionId(String productId) {
        // Resolves a product id to a position id. If no non-empty mapping exists, the productId
        // itself is returned, so a mapping of "p1" to "" yields "p1".
        String result;
        try {
            lock.readLock().lock();
            Map<String, String> configMap = remotePositionMap;
            // A non-empty local map replaces the remote map for this lookup.
            if (localPositionMap != null && !localPositionMap.isEmpty()) {
                configMap = localPositionMap;
            }
            if (configMap != null && configMap.containsKey(productId)) {
                String value = configMap.get(productId);
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
            result = productId;
        } finally {
            lock.readLock().unlock();
        }
        return result;
    }
    

    public boolean hasPositionMapping(String productId) {
        try {
            lock.readLock().lock();
            Map<String, String> configMap = remotePositionMap;
            if (localPositionMap != null && !localPositionMap.isEmpty()) {
                configMap = localPositionMap;
            }
            // Unlike mapPositionId, this returns true even when the mapped value is empty.
            return configMap != null && configMap.containsKey(productId);
        } finally {
            lock.readLock().unlock();
        }
    }
    
    /**
     * 获取服务端竞价状态
     */
    public int getBidType() {
        // Loads bidType lazily on first use; if no source config exists, 1 is returned.
        if (bidType == null) {
            loadBidType();
        }
        return (bidType == null ? 1 : bidType);
    }
    
    public boolean shouldShowAd(String productId) {
        if (lastUpdateTime >= 0L && SystemClock.elapsedRealtime() - lastUpdateTime > 43200000) {
            requestConfig();
        }
        // Positions listed in missPositions always pass, before any sampling.
        if (missPositions != null && missPositions.contains(productId)) {
            LogUtils.logd(StatisticsReporter.TAG, productId + StringDecryptor.decryptStringAlt(""));
            return true;
        }
        
        // nextInt(99) yields 0 to 98. With uploadRate 30, 30 of the 99 values pass; a rate of 0
        // never passes and 99 or more always passes.
        int random = new Random().nextInt(99);
        System.out.println(random);
        LogUtils.logd(StatisticsReporter.TAG, productId + StringDecryptor.decryptStringAlt("") + uploadRate);
        if (random < uploadRate) {
            LogUtils.logd(StatisticsReporter.TAG, productId + StringDecryptor.decryptStringAlt(""));
            return true;
        }
        LogUtils.logd(StatisticsReporter.TAG, productId + StringDecryptor.decryptStringAlt(""));
        return false;
    }
}
