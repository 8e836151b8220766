/*
 * Builds and holds one process-wide table of ad sources, filled from the SDK parameters. The first
 * call to init creates the single instance. Construction loads each built-in component whose
 * credentials are all non-empty and records the loaded ids. It then reports the ids that produced
 * a real implementation to statistics and, for non-nature users, runs initAll at once. Later,
 * loadFromConfig and setRequestedSources add more sources from remote config or a requested list
 * through the same loading helpers. getInstance throws until init has run.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.ad.loader.AdComponentLoaderFactory;
import com.obraren.sceneadsdk.adcore.ad.loader.AdVersionRegistry;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdSourceIDConfig;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.source.CacheableAdSource;
import com.obraren.sceneadsdk.adcore.ad.source.LocalAdSource;
import com.obraren.sceneadsdk.adcore.ad.source.NamedAdSource;
import com.obraren.sceneadsdk.base.services.ITuiaAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager;
import com.obraren.sceneadsdk.statistics.StatisticsManager;
import com.obraren.step_obraren.StringDecryptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AdSourceIdConfigManager;

/**
 * 广告来源统一管理者
 */
public class AdSourceManager {

    /**
     * Log tag used mainly by the requested-source loading path.
     */
    private static final String TAG = StringDecryptor.decrypt("");

    /**
     * 已注册的广告来源类
     */
    private static final Map<String, Class<? extends AdSource>> adSourceClasses = new HashMap<>();

    /**
     * Set once by init under the class lock and read by getInstance.
     */
    private static AdSourceManager instance;

    /**
     * Source types that initAll looks up and initializes; a type with no entry in adSources is
     * passed over.
     */
    private final String[] initSourceTypes = {StringDecryptor.decrypt("")};

    /**
     * Keyed by the id passed to loadSource, or by getSourceType for reflectively created sources;
     * initSources creates or clears it.
     */
    private Map<String, AdSource> adSources;

    /**
     * Set at the end of initAll so any later call returns at once.
     */
    private boolean initialized = false;

    private SceneAdParams params;

    /**
     * Replaced wholesale by each setRequestedSources call.
     */
    private List<String> requestedSources;

    /**
     * 已加载的广告渠道来源
     */
    private Set<String> loadedSources;

    /**
     * loadedSources must exist before initSources runs, because the loading helpers add to it.
     */
    private AdSourceManager(SceneAdParams params) {
        this.params = params;
        loadedSources = new HashSet<>();
        initSources();
    }

    /**
     * 加载配置中的广告来源
     *
     * @param adSourceId 广告来源
     * @return 是否成功加载
     */
    private boolean loadSource(String adSourceId) {
        // The entry is stored even when createSource returns the NamedAdSource placeholder, so
        // getSource finds something for this id either way.
        AdSource adSource = createSource(adSourceId);
        adSources.put(adSourceId, adSource);
        // Success means the factory produced a real implementation rather than the placeholder.
        return !(adSource instanceof NamedAdSource);
    }

    /**
     * 是否是非自然用户
     *
     * @return true 非自然用户
     */
    private boolean isNonNatureUser() {
        // Without SDK params the user counts as natural, so the constructor does not trigger
        // initAll.
        if (SceneAdSdk.getAdParams() == null) {
            return false;
        }

        // 开启了内部归因时，由归因结果决定是否是自然用户
        if (SceneAdSdk.getAdParams().isEnableInnerAttribution()) {
            return !DeviceActivateManager.getInstance().isNature();
        }
        // Without inner attribution, the user is non-natural unless the params force natural
        // status.
        return !SceneAdSdk.getAdParams().isForceNatureUser();
    }

    /**
     * 加载配置中的广告来源
     *
     * @param adSourceId 广告来源
     * @param params     参数
     */
    private void instantiateSource(String adSourceId, String... params) {
        // Unlike loadSource, this path builds the registered class by reflection and stores it
        // under the type the instance reports.
        Class<? extends AdSource> sourceClass = adSourceClasses.get(adSourceId);
        if (sourceClass == null) {
            // An id with no registered class is treated as a caller error.
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        // Creation is skipped when any parameter is null or empty; an empty array passes.
        if (!hasEmptyParam(params)) {
            AdSource adSource = null;
            try {
                // newInstance needs an accessible no-arg constructor; on failure the error is
                // logged and nothing is stored or marked loaded.
                adSource = sourceClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.logw(null, sourceClass.getSimpleName() + StringDecryptor.decrypt(""));
            }

            if (adSource != null) {
                // The table key comes from the instance, while loadedSources records the
                // upper-cased id, so the two keys can differ.
                adSources.put(adSource.getSourceType(), adSource);
                loadedSources.add(adSourceId.toUpperCase());
                LogUtils.logi(null, StringDecryptor.decrypt("") + adSource.getClass().getSimpleName());
            }
        } else {
            LogUtils.logw(null, StringDecryptor.decrypt("") + sourceClass.getSimpleName() + StringDecryptor.decrypt(""));
        }
    }

    /**
     * Double-checked creation; once an instance exists, params passed to later calls are ignored.
     */
    public static AdSourceManager init(SceneAdParams params) {
        if (instance == null) {
            synchronized (AdSourceManager.class) {
                if (instance == null) {
                    instance = new AdSourceManager(params);
                }
            }
        }
        return instance;
    }

    /**
     * 检查是否有缺少参数
     *
     * @param params 需要检查空param
     * @return true 缺少参数
     */
    private boolean hasEmptyParam(String... params) {
        // No parameters means nothing is missing, so such sources still load; for example
        // hasEmptyParam() is false, while hasEmptyParam("a", "") is true.
        if (params == null || params.length == 0) {
            return false;
        }
        for (String param : params) {
            if (TextUtils.isEmpty(param)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 有效的时候才加载
     */
    private boolean loadSourceIfValid(String adSourceId, String... params) {
        // Missing credentials return false without touching adSources.
        if (!hasEmptyParam(params)) {
            boolean loadSuccess = loadSource(adSourceId);

            // Only a real implementation that passes checkVersion is marked loaded; the return
            // value reflects loadSource alone.
            if (loadSuccess && checkVersion(adSourceId)) {
                loadedSources.add(adSourceId.toUpperCase());
            }
            return loadSuccess;
        } else {
            return false;
        }
    }

    private void initSources() {
        // Clearing keeps the map instance if this ever runs again.
        if (adSources == null) {
            adSources = new HashMap<>();
        } else {
            adSources.clear();
        }

        // 推啊初始化
        try {
            // This extra source comes from a module service only when its app key is set; any
            // exception is printed and swallowed, so the remaining sources still load.
            if (!TextUtils.isEmpty(params.getTuiaAppKey())) {
                Object obj = ModuleService.getService(ITuiaAdService.class).generateTuiaFoxAdSource();
                if (obj instanceof AdSource) {
                    AdSource tuiAdSource = (AdSource) obj;
                    adSources.put(tuiAdSource.getSourceType(), tuiAdSource);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Collects only the ids whose loading produced a real implementation, for the statistics
        // report below.
        List<String> adComponentIds = new ArrayList<>();
        // Each call loads the id only if every value after it is non-empty; a component needing
        // both an app id and an app key loads only when both are set.
        addIfValid(adComponentIds, StringDecryptor.decrypt(""), params.getGdtAppId());

        // 穿山甲
        addIfValid(adComponentIds, StringDecryptor.decrypt(""), params.getCsjAppId());

        // 穿山甲(预聚合版本)
        addIfValid(adComponentIds, StringDecryptor.decrypt(""), params.getCsjMediationAppId());

        // Mobvista
        addIfValid(adComponentIds, StringDecryptor.decrypt(""), params.getMobvistaAppId(), params.getMobvistaAppKey());

        // 同玩
        addIfValid(adComponentIds, StringDecryptor.decrypt(""), params.getTongWanAppKey());

        addIfValid(adComponentIds, StringDecryptor.decrypt(""), params.getAdTalkAppKey());

        // 快手
        addIfValid(adComponentIds, StringDecryptor.decrypt(""), params.getKuaiShouAppId());

        addIfValid(adComponentIds, StringDecryptor.decrypt(""), params.getSigmobAppId(), params.getSigmobAppKey());

        addIfValid(adComponentIds, StringDecryptor.decrypt(""), params.getPlbAppKey());

        // vloveplayer
        addIfValid(adComponentIds, StringDecryptor.decrypt(""), params.getVloveplayerAppId(), params.getVloveplayerApiKey());

        // hong yi
        addIfValid(adComponentIds, StringDecryptor.decrypt(""), params.getHongYiAppId());

        // 水银
        addIfValid(adComponentIds, StringDecryptor.decrypt(""), params.getMercuryMediaId(), params.getMercuryMediaKey());

        addIfValid(adComponentIds, StringDecryptor.decrypt(""), params.getOneWayAppId());

        addIfValid(adComponentIds, StringDecryptor.decrypt(""), params.getTuiaAppKey());

        addIfValid(adComponentIds, StringDecryptor.decrypt(""), params.getBaiduAppId());

        addIfValid(adComponentIds, StringDecryptor.decrypt(""), params.getWangMaiAppKey(), params.getWangMaiApptoken());

        addIfValid(adComponentIds, StringDecryptor.decrypt(""), params.getKleinAppId());

        addIfValid(adComponentIds, StringDecryptor.decrypt(""), params.getMustangAppId());

        addIfValid(adComponentIds, StringDecryptor.decrypt(""), params.getInmobiAppId());

        addIfValid(adComponentIds, StringDecryptor.decrypt(""), params.getBingomobiAppId());

        addIfValid(adComponentIds, StringDecryptor.decrypt(""), params.getIqiyiAppId());

        // The parameter here is a fixed value rather than something read from params.
        addIfValid(adComponentIds, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        addIfValid(adComponentIds, StringDecryptor.decrypt(""), params.getUmAppKey(), params.getUmAppSecret());

        // This source is created by reflection, not through createSource, and is not added to the
        // statistics list.
        putSourceInstance(StringDecryptor.decrypt(""), CacheableAdSource.class);

        addIfValid(adComponentIds, StringDecryptor.decrypt(""), params.getMobTechAppKey(), params.getMobTechAppSecret());

        addIfValid(adComponentIds, StringDecryptor.decrypt(""), params.getOppoAppId());

        addIfValid(adComponentIds, StringDecryptor.decrypt(""), params.getVivoAppId());

        addIfValid(adComponentIds, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        addIfValid(adComponentIds, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        // 统计已包含的广告组件
        StatisticsManager.getIns(SceneAdSdk.getApplication()).doAdComponentContainStatistics(adComponentIds);

        // Natural users get no immediate initialization here; their sources stay uninitialized
        // until initAll is called elsewhere.
        if (isNonNatureUser()) {
            // 立即初始化广告
            initAll();
        }
    }

    /**
     * 加载被请求的广告来源
     */
    private void loadRequestedSources() {
        // 加载被请求的广告组件
        if (requestedSources != null && requestedSources.size() > 0) {
            AdSource adSource;
            List<String> strings;
            for (String requestedSource : requestedSources) {

                LogUtils.logi(TAG, StringDecryptor.decrypt("") + requestedSource);

                // Only ids with no entry, or holding a NamedAdSource or LocalAdSource, are loaded
                // again; a real source already present is kept and a warning is logged.
                adSource = getSource(requestedSource);
                if (adSource == null || adSource instanceof NamedAdSource || adSource instanceof LocalAdSource) {
                    // Keys come from params first and fall back to remote config, looked up by the
                    // upper-cased id; if neither yields keys, the source is skipped with an error
                    // log.
                    strings = params.getKeysByAdSource(requestedSource);
                    if (strings == null || strings.size() == 0) {
                        // 当广告来源没有在AdSource的keys字段里时，去配置中查找所需的参数
                        AdSourceIDConfig adSourceIdConfig = AdSourceIdConfigManager.getInstance().getConfigMap().get(requestedSource.toUpperCase());
                        if (adSourceIdConfig != null) {
                            strings = adSourceIdConfig.toList();
                        } else {
                            strings = null;
                        }
                    }

                    if (strings != null && strings.size() > 0) { // 有参数才开始加载广告来源
                        // loadSource replaces the current entry for this id; checkVersion is not
                        // run on this path.
                        boolean loadSuccess = loadSource(requestedSource);
                        if (loadSuccess) {
                            loadedSources.add(requestedSource.toUpperCase());
                            LogUtils.logi(TAG, StringDecryptor.decrypt("") + requestedSource + StringDecryptor.decrypt(""));
                        } else {
                            LogUtils.logw(TAG, StringDecryptor.decrypt("") + requestedSource + StringDecryptor.decrypt(""));
                        }
                    } else {
                        LogUtils.loge(TAG, StringDecryptor.decrypt("") + requestedSource + StringDecryptor.decrypt(""));
                    }
                } else {
                    if (TextUtils.isEmpty(requestedSource)) {
                        LogUtils.loge(TAG, StringDecryptor.decrypt(""));
                    } else {
                        LogUtils.logw(TAG, StringDecryptor.decrypt("") + requestedSource + StringDecryptor.decrypt(""));
                    }
                }
            }
        }
    }

    /**
     * 检查插件版本是否正确
     *
     * @param key sourceId
     * @return true为正常
     */
    private boolean checkVersion(String key) {
        // In debug builds only, this throws when the bundled component's version code is below the
        // registered latest, stopping source setup; otherwise it returns true.
        if (SceneAdSdk.isDebug()) {
            AdVersionRegistry.VersionInfo localBuildConfig = AdVersionRegistry.loadBuildConfig(key);
            AdVersionRegistry.VersionInfo latestVersion = AdVersionRegistry.getVersionInfo(key);
            if (localBuildConfig != null && localBuildConfig.getCode() < latestVersion.getCode()) {
                throw new RuntimeException(StringDecryptor.decrypt("") + key + StringDecryptor.decrypt("") + latestVersion.getName());
            }
        }
        return true;
    }

    /**
     * On a reflection failure, nothing is stored and the id is not marked loaded.
     */
    private void putSourceInstance(String sourceId, Class<? extends AdSource> clazz) {
        AdSource adSource = null;
        try {
            adSource = clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adSource != null) {
            adSources.put(adSource.getSourceType(), adSource);
            loadedSources.add(sourceId.toUpperCase());
        }
    }


    /**
     * 有效则添加到list中
     *
     * @param adComponentIds 广告组件id
     * @param id             广告组件唯一id
     * @param params         广告组件参数
     */
    private void addIfValid(List<String> adComponentIds, String id, String... params) {
        // Loading happens as a side effect either way; only ids that loaded a real implementation
        // are listed.
        if (loadSourceIfValid(id, params)) {
            adComponentIds.add(id);
        }
    }

    public static AdSourceManager getInstance() {
        if (instance == null) {
            // Any call before init fails here.
            throw new RuntimeException(StringDecryptor.decrypt(""));
        }
        return instance;
    }

    /**
     * 初始化所有广告
     */
    public void initAll() {
        if (initialized) {
            // 已经初始化过就不再重复初始化
            return;
        }
        AdSource adSource;
        for (String type : initSourceTypes) {
            adSource = getSource(type);
            // The readiness check is repeated inside the lock, so a source that became ready while
            // waiting is not initialized twice.
            if (adSource != null && !adSource.isReady()) {
                synchronized (type) {
                    if (!adSource.isReady()) {
                        adSource.init(SceneAdSdk.getApplication(), SceneAdSdk.getAdParams());
                    }
                }
            }
        }
        initialized = true;
    }

    /**
     * 返回广告来源对象实例
     *
     * @param adSource 广告来源的唯一标识
     * @return 若果存在该广告来源，则返回广告来源对象，否者返回null
     */
    public AdSource getSource(String adSource) {
        // Returns null for an unknown id, but a placeholder NamedAdSource for an id that was
        // loaded without a real implementation.
        return adSources.get(adSource);
    }

    public void setPersonalEnable(boolean enable) {
        if (adSources == null) {
            LogUtils.logw(null, StringDecryptor.decrypt(""));
            return;
        }

        // The flag goes to every stored source, placeholders included.
        for (AdSource adSource : adSources.values()) {
            adSource.personalEnable(enable);
        }
    }

    /**
     * 从配置中加载广告
     */
    public void loadFromConfig() {
        Map<String, AdSourceIDConfig> configMap = AdSourceIdConfigManager.getInstance().getConfigMap();
        AdSourceIDConfig adSourceIDConfig;

        for (String key : configMap.keySet()) {

            adSourceIDConfig = configMap.get(key);
            // 已初始化，跳过
            if (loadedSources.contains(key) || adSourceIDConfig == null) {
                LogUtils.logd(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + key + StringDecryptor.decrypt(""));
                continue;
            }
            // Only the non-empty fields among appId, appKey and appSecret are collected, in that
            // order. With appId set, appKey empty and appSecret set, two params result, so
            // hasEmptyParam never rejects this list.
            List<String> params = new ArrayList<>();

            if (!TextUtils.isEmpty(adSourceIDConfig.appId)) {
                params.add(adSourceIDConfig.appId);
            }
            if (!TextUtils.isEmpty(adSourceIDConfig.appKey)) {
                params.add(adSourceIDConfig.appKey);
            }
            if (!TextUtils.isEmpty(adSourceIDConfig.appSecret)) {
                params.add(adSourceIDConfig.appSecret);
            }

            String[] paramsArray = params.toArray(new String[0]);

            if (SceneAdSdk.isDebug()) {
                LogUtils.logd(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + key + " " + adSourceIDConfig.toString());
                LogUtils.logd(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + key + " " + Arrays.toString(paramsArray));
            }

            // Keys with a registered class are built by reflection; all others go through
            // createSource.
            if (adSourceClasses.containsKey(key)) {
                // key与类名相同
                LogUtils.logd(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                instantiateSource(key, paramsArray);
            } else {
                LogUtils.logd(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                loadSourceIfValid(key, paramsArray);
            }
        }
    }

    /**
     * 设置被请求的广告来源
     *
     * @param sources 广告来源列表
     */
    public void setRequestedSources(List<String> sources) {
        // The new list replaces the previous one and is loaded immediately.
        requestedSources = sources;
        LogUtils.logw(null, StringDecryptor.decrypt("") + Arrays.toString(requestedSources.toArray()));
        loadRequestedSources();
    }

    /**
     * 返回所有广告源列表
     *
     * @return 广告来源list
     */
    public List<AdSource> getSources() {
        // Returns a snapshot copy, so callers cannot change the table through it.
        return new ArrayList<>(adSources.values());
    }

    /**
     * 返回广告来源对象实例
     * 如果adsource不存在，则返回一个默认的实例
     *
     * @param adSourceId 广告来源唯一标识
     * @return 当找不到对应的AdSource的时候，返回一个空实现的AdSource
     */
    public AdSource createSource(String adSourceId) {
        // When the factory yields null, a NamedAdSource placeholder is returned instead, so
        // callers never get null; loadSource counts the placeholder as a failed load.
        AdSource adSource = AdComponentLoaderFactory.tryCreateAdSource(adSourceId);
        if (adSource != null) {
            LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + adSourceId);
        } else {
            // 返回一个默认实现
            LogUtils.loge(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + adSourceId + StringDecryptor.decrypt("") + adSourceId + StringDecryptor.decrypt("") + adSourceId + StringDecryptor.decrypt(""));
            adSource = new NamedAdSource(adSourceId);
        }
        return adSource;
    }
}
