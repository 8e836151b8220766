/*
 * Builds the chain of ad loaders for one ad request from a position config, and returns its head,
 * or null when no loader survives. Bid items are processed first and grouped under a single
 * bidding group: a ShowCacheLoader for normal loads, or a HighEcpmFillLoader for preloads. Non-bid
 * items then form a linked list of priority groups, and each group reports to that bidding group
 * when it exists. Each item's loader is made through createLoaderForItem and screened by
 * AdPolicyChecker, and every drop is reported to StatisticsReporter with a result code. The bid
 * loop must run before the non-bid loop, because the non-bid groups need the bidding group to
 * already exist so they can register it as an observer.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdConfigManager;
import com.obraren.sceneadsdk.adcore.ad.loader.config.GlobalConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.source.NamedAdSource;
import com.obraren.sceneadsdk.adcore.core.AdSourceManager;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.util.ArrayList;
import java.util.Map;

import unnamed.AdLoaderFactory6;
import unnamed.StatisticsReporter;

/**
 * 广告加载器选择器
 */
public class AdLoaderSelector {

    /**
     * 构造加载链所需参数
     */
    public final static class LoaderArgs {
        public String placement; // 场景id
        public boolean preLoad; // 是否预加载
        public Context context; // context
        public PositionConfigBean positionConfig; // 广告位配置
        public AdWorker adWorker; // worker
        public SceneAdRequest sceneAdRequest; // adRequest
        public long requestConfigTimeCost; // 请求广告配置消耗时间
    }

    /**
     * 构造广告加载链
     *
     * @param args 所需参数实例
     * @return 广告加载链，无可用加载器时为null
     */
    public static AdLoaderStratifyGroup buildLoaderChain(LoaderArgs args) {
        // 参数解包
        String placement = args.placement;
        boolean doPreLoad = args.preLoad;
        Context context = args.context;
        PositionConfigBean positionConfigBean = args.positionConfig;
        AdWorker adWorker = args.adWorker;
        // The worker's position string becomes the request tag for every loader and AdRequestInfo
        // built below.
        String requestRossDes = adWorker.getPosition();
        IAdListener2 adListener2 = adWorker.getADListener();
        AdWorkerParams adWorkerParams = adWorker.getParams();
        SceneAdRequest sceneAdRequest = args.sceneAdRequest;
        long requestAdConfTime = args.requestConfigTimeCost;

        // positionType is used twice: to look up the per-type timing config, and later as the
        // priority stored in every AdRequestInfo.
        int positionType = positionConfigBean.getAdPositionType();
        GlobalConfigBean.AdTypeConfig typeConfig = AdConfigManager.getInstance().getConfigByType(positionType);
        // cacheTime goes to each loader as its cache expiry, and stratifyTime goes to each group
        // as its stratify cache time.
        int cacheTime = typeConfig.cacheTime;
        int stratifyTime = typeConfig.stratifyTime;

        // 加载链
        ShowCacheLoader cacheBiddingAdController = null;
        HighEcpmFillLoader highEcpmFillLoader = null;

        //bid策略处理
        ArrayList<PositionConfigBean.PositionConfigItem> bidConfigItems = positionConfigBean.getBidConfigs();
        ArrayList<PositionConfigBean.PositionConfigItem> adConfigItems = positionConfigBean.getAdConfig();
        // Bid items always pass through the policy checks. A loader that is rejected, or that
        // cannot calculate ECPM, is simply not appended to any group.
        for (PositionConfigBean.PositionConfigItem configItem : bidConfigItems) {
            AdLoader adLoader = createLoaderForItem(placement, context, configItem, adListener2, adWorkerParams, sceneAdRequest,
                requestAdConfTime, requestRossDes, adWorker, cacheTime);
            // A null result means the platform has no registered source, or that only the fallback
            // LoggingAdLoader could be built. createLoaderForItem has already reported the
            // failure, so the item is only logged and skipped here.
            if (adLoader == null) {
                String platform = configItem.getAdPlatform();
                LogUtils.loge(null, StringDecryptor.decryptStringAlt("") + platform);
                LogUtils.loge(null, platform + StringDecryptor.decryptStringAlt(""));
                continue;
            }

            LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
            LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
            LogUtils.logi(StringDecryptor.decryptStringAlt(""), configItem.getAdId());

            // AdPolicyChecker holds no fields, so a fresh instance per item only groups the checks
            // together.
            AdPolicyChecker policyChecker = new AdPolicyChecker();
            // 策略拦截
            if (policyChecker.isOverRequestLimit(configItem)) {
                StatisticsReporter.reportAdLoadResult(adLoader.getStatisticsAdBean(), 1);
                LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
            }
            else if (policyChecker.isOverPositionShowLimit(configItem)) {
                StatisticsReporter.reportAdLoadResult(adLoader.getStatisticsAdBean(), 2);
                LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
            }
            else if (policyChecker.isOverPlatformShowLimit(configItem)) {
                StatisticsReporter.reportAdLoadResult(adLoader.getStatisticsAdBean(), 3);
                LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
            }
            else {
                LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                // In the bid path, loaders that cannot calculate ECPM are dropped silently, with
                // no statistics report.
                if (!adLoader.isSupportCalculateECPM()) {
                    continue;
                }
                // A new AdRequestInfo is built for every bid item, but it is used only when it
                // creates the group. After that it is discarded. Load mode 0 marks the bid group,
                // whereas non-bid groups use the item's priorityS.
                AdRequestInfo bidRequestInfo = new AdRequestInfo();
                bidRequestInfo.setWorker(adWorker);
                bidRequestInfo.setLoadMode(0);
                bidRequestInfo.setRequestTag(requestRossDes);
                bidRequestInfo.setListener(adListener2);
                bidRequestInfo.setContext(context);
                bidRequestInfo.setParams(adWorkerParams);
                bidRequestInfo.setRequestKey(positionConfigBean.getStgId());
                bidRequestInfo.setPriority(positionType);
                bidRequestInfo.setPlacement(placement);
                if (!doPreLoad) {
                    if (cacheBiddingAdController == null) {
                        cacheBiddingAdController = new ShowCacheLoader(bidRequestInfo);
                        cacheBiddingAdController.setStratifyCacheTime(stratifyTime);
                    }
                    // bid策略处理
                    cacheBiddingAdController.appendLoader(adLoader);
                    // This records the group's waiting time at the moment the loader joins, so it
                    // is captured per loader rather than read later.
                    adLoader.getStatisticsAdBean().setStratifyBestWaiting(cacheBiddingAdController.getWaitingTime());
                } else {
                    // In preload mode a bid loader must support preloading. Otherwise it is
                    // reported with code 508 and dropped, so HighEcpmFillLoader only ever holds
                    // preload-capable loaders.
                    if (adLoader.isSupportPreLoad()) {
                        if (highEcpmFillLoader == null) {
                            highEcpmFillLoader = new HighEcpmFillLoader(bidRequestInfo);
                            highEcpmFillLoader.setStratifyCacheTime(stratifyTime);
                        }
                        // bid策略处理
                        highEcpmFillLoader.appendLoader(adLoader);
                        adLoader.getStatisticsAdBean().setStratifyBestWaiting(highEcpmFillLoader.getWaitingTime());

                    } else {
                        StatisticsReporter.reportAdRequest(adLoader.getStatisticsAdBean(), 508, StringDecryptor.decryptStringAlt(""));
                        LogUtils.loge(null, StringDecryptor.decryptStringAlt("") + configItem.getAdPlatform());
                        continue;
                    }
                }
            }
        }

        //非bid策略处理
        AdChainLoader adManageChain = null;
        AdChainLoader lastStratifyController = null;
        int lastPriority = -1;
        for (PositionConfigBean.PositionConfigItem configItem : adConfigItems) {
            Double thirdEcpm = configItem.getThirdEcpm();
            // This applies only in fill-high-ECPM mode, where an item is skipped when its
            // third-party ECPM is no higher than the worker's lowest ECPM. For example, with a
            // lowest ECPM of 50, an item at 30 or 50 is skipped and one at 60 is kept. The null
            // checks come first so that the Double comparison cannot fail on unboxing.
            if (adWorker.isFillHighEcpmMode() && adWorker.getLowestEcmp() != null && thirdEcpm != null && adWorker.getLowestEcmp() >= thirdEcpm) {
                continue;
            }

            AdLoader adLoader = createLoaderForItem(placement, context, configItem, adListener2, adWorkerParams, sceneAdRequest,
                requestAdConfTime, requestRossDes, adWorker, cacheTime);
            if (adLoader == null) {
                String platform = configItem.getAdPlatform();
                LogUtils.loge(null, StringDecryptor.decryptStringAlt("") + platform);
                continue;
            }

            // 该类型加载器不支持预加载，无条件丢弃
            if (doPreLoad && !adLoader.isSupportPreLoad()) {
                StatisticsReporter.reportAdRequest(adLoader.getStatisticsAdBean(), 508, StringDecryptor.decryptStringAlt(""));
                LogUtils.loge(null, StringDecryptor.decryptStringAlt("") + configItem.getAdPlatform());
                continue;
            }

            LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
            LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
            LogUtils.logi(StringDecryptor.decryptStringAlt(""), configItem.getAdId());

            AdPolicyChecker policyChecker = new AdPolicyChecker();
            // 策略拦截
            if (policyChecker.isOverRequestLimit(configItem)) {
                StatisticsReporter.reportAdLoadResult(adLoader.getStatisticsAdBean(), 1);
                LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                continue;
            }
            if (policyChecker.isOverPositionShowLimit(configItem)) {
                StatisticsReporter.reportAdLoadResult(adLoader.getStatisticsAdBean(), 2);
                LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                continue;
            }
            //广告平台展示次数拦截
            if (policyChecker.isOverPlatformShowLimit(configItem)) {
                StatisticsReporter.reportAdLoadResult(adLoader.getStatisticsAdBean(), 3);
                LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                continue;
            }
            // The flag is cleared first and set to true only when the key, ECPM limit and ECPM
            // threshold checks below are all reached. Any other path leaves the loader not
            // recording show counts.
            adLoader.setNeedRecordShowCount(false);
            //配置了key先进行检查
            LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
            String key = configItem.getRecordShowCountKey();
            // Without a record-show-count key, the per-key show cap does not apply.
            if (key == null) {
                LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
            } else {
                LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + key);
                int ecpmLimit = positionConfigBean.getEcpmLimit();
                LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + ecpmLimit);
                // Integer.MAX_VALUE as the position's ECPM limit turns this per-key cap off.
                if (ecpmLimit == Integer.MAX_VALUE) {
                    LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                } else {
                    LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                    LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + thirdEcpm);
                    if (thirdEcpm == null) {
                        LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                    } else {
                        // Only items whose third-party ECPM reaches the limit are capped by the
                        // key's show count. For example, take a limit of 100, thirdEcpm of 120 and
                        // maxShowCount of 3. A key count of 3 reports code 4 and drops the item,
                        // while a count of 2 keeps it and marks it to record shows. Items below
                        // the limit pass uncapped.
                        if (thirdEcpm >= ecpmLimit) {
                            LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                            int configCount = configItem.getMaxShowCount();
                            LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + configCount);
                            int showCount = AdLoadCounter.getInstance().getKeyCount(key);
                            LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + showCount);
                            adLoader.setNeedRecordShowCount(true);
                            if (showCount >= configCount) {
                                StatisticsReporter.reportAdLoadResult(adLoader.getStatisticsAdBean(), 4);
                                LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                                LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                                LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                                LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                                continue;
                            }
                        } else {
                            LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                            LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                        }
                    }
                }
            }
            LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
            LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
            LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
            // A new group opens whenever priorityS differs from the previous kept item's value,
            // because only consecutive equal priorities share a group. For example, priorities
            // 1,1,2,1 give three groups. lastPriority starts at -1.
            int priority = configItem.getPriorityS();
            if (lastPriority != priority) {
                lastPriority = priority;
                AdRequestInfo requestInfo = new AdRequestInfo();
                requestInfo.setWorker(adWorker);
                requestInfo.setLoadMode(priority);
                requestInfo.setRequestTag(requestRossDes);
                requestInfo.setListener(adListener2);
                requestInfo.setContext(context);
                requestInfo.setParams(adWorkerParams);
                requestInfo.setRequestKey(positionConfigBean.getStgId());
                requestInfo.setPlacement(placement);
                requestInfo.setPriority(positionType);
                AdChainLoader stratifyController;
                // Preload groups are CacheStratifyGroup and normal groups are
                // DelegatingShowLoader. Each one registers the bidding group of the matching mode
                // as an observer, if that group was created in the bid loop.
                if (doPreLoad) {
                    CacheStratifyGroup preloadStratifyGroup = new CacheStratifyGroup(requestInfo);
                    if (highEcpmFillLoader != null) {
                        preloadStratifyGroup.addObserver(highEcpmFillLoader);
                    }
                    preloadStratifyGroup.setStratifyCacheTime(stratifyTime);
                    stratifyController = preloadStratifyGroup;
                } else {
                    AdChainLoader cacheStratifyGroup = new DelegatingShowLoader(requestInfo);
                    if (cacheBiddingAdController != null) {
                        cacheStratifyGroup.addObserver(cacheBiddingAdController);
                    }
                    cacheStratifyGroup.setStratifyCacheTime(stratifyTime);
                    stratifyController = cacheStratifyGroup;
                }
                // 新分层接在上一分层之后
                if (adManageChain == null) {
                    adManageChain = stratifyController;
                } else {
                    lastStratifyController.setParentGroup(stratifyController);
                }
                lastStratifyController = stratifyController;
            }
            // The loader joins the current group, which is either the one just opened or the one
            // left from an earlier item with the same priority.
            lastStratifyController.appendLoader(adLoader);
            adLoader.getStatisticsAdBean().setStratifyBestWaiting(lastStratifyController.getWaitingTime());
        }
        // When a bidding group exists it becomes the returned head, and the non-bid chain is
        // attached to it as its parent manager. Otherwise the non-bid chain head is returned. The
        // result is null when both lists are empty or every item was filtered out.
        if (doPreLoad) {
            if (highEcpmFillLoader != null) {
                if (adManageChain != null) {
                    // The parent manager is set before onManagerUpdated, so the bidding group is
                    // notified only after the link is in place.
                    highEcpmFillLoader.setParentManager(adManageChain);
                    highEcpmFillLoader.onManagerUpdated(adManageChain);
                }
                return highEcpmFillLoader;
            }
        } else {
            if (cacheBiddingAdController != null) {
                if (adManageChain != null) {
                    cacheBiddingAdController.setParentManager(adManageChain);
                    cacheBiddingAdController.onManagerUpdated(adManageChain);
                }
                return cacheBiddingAdController;
            }
        }
        return adManageChain;


    }

    /**
     * 新建广告加载器工具方法
     *
     * @param context  context
     * @param adSource 广告源
     * @param item     广告位配置Item
     * @param listener 广告事件回调监听器
     * @param params   广告请求相关参数
     * @param reqTag   请求标签
     * @return 对应的广告加载器，找不到则为LoggingAdLoader
     */
    public static AdLoader createLoader(Context context, AdSource adSource,
                                        PositionConfigBean.PositionConfigItem item, IAdListener listener,
                                        AdWorkerParams params, String reqTag) {
        // The factories are tried in order, and the first non-null loader wins. LoggingAdLoader is
        // the last resort, so this method never returns null.
        AdLoader loader = AdLoaderFactory6.createAdLoader(context, adSource, item, listener, params, reqTag);
        if (loader != null) {
            return loader;
        }

        loader = AdComponentLoaderFactory.createLoader(context, adSource, item, listener, params, reqTag);
        if (loader != null) {
            return loader;
        }

        return new LoggingAdLoader(context, adSource, item, listener, params, reqTag);
    }

    /**
     * Returns a configured loader, or null in two cases: the platform has no registered AdSource
     * (reported as 501), or createLoader could only fall back to LoggingAdLoader (reported as
     * 502).
     */
    private static AdLoader createLoaderForItem(String placement, Context context, PositionConfigBean.PositionConfigItem configItem,
                                                IAdListener2 adListener2, AdWorkerParams adWorkerParams, SceneAdRequest sceneAdRequest,
                                                long requestAdConfTime, String requestRossDes, AdWorker adWorker, int cacheTime) {
        String requestTag = requestRossDes;
        String platform = configItem.getAdPlatform();
        AdSource adSource = AdSourceManager.getInstance().getSource(platform);
        if (adSource == null) {
            LogUtils.loge(null, StringDecryptor.decryptStringAlt("") + platform);
            // With no real source, a LoggingAdLoader is built around a NamedAdSource only to
            // obtain a statistics bean for the 501 report. The loader itself is not returned.
            NamedAdSource namedAdSource = new NamedAdSource(platform);
            LoggingAdLoader loggingAdLoader = new LoggingAdLoader(context, namedAdSource, configItem, adListener2, adWorkerParams, requestTag);
            StatisticsReporter.reportAdRequest(loggingAdLoader.getStatisticsAdBean(), 501, StringDecryptor.decryptStringAlt(""));
            return null;
        }
        AdLoader adLoader = createLoader(context, adSource, configItem, adListener2, adWorkerParams, requestTag);
        // The loader is configured before the fallback check, so the 502 report carries the
        // session id and the request data.
        adLoader.setSceneAdRequest(sceneAdRequest);
        adLoader.setRequestConfigTimeCost(requestAdConfTime);
        adLoader.setTargetWorker(adWorker, placement);
        // The placement doubles as the session id, both on the loader and on its statistics bean.
        adLoader.setSessionId(placement);
        adLoader.setCacheExpireTime(cacheTime);
        adLoader.getStatisticsAdBean().setSessionId(placement);
        if (adLoader instanceof LoggingAdLoader) {
            StatisticsReporter.reportAdRequest(adLoader.getStatisticsAdBean(), 502, StringDecryptor.decryptStringAlt(""));
            return null;
        }
        return adLoader;
    }

    /**
     * Each check reads the global limit config from AdConfigManager and returns false when that
     * config or its ShowLimits is missing, so an absent config never blocks a request.
     */
    private final static class AdPolicyChecker {
        /**
         * 单个广告源请求达到阈值
         */
        public boolean isOverRequestLimit(PositionConfigBean.PositionConfigItem configItem) {
            LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
            String platform = configItem.getAdPlatform();
            // One platform name from StringDecryptor is exempt from the request limit.
            if (platform.equals(StringDecryptor.decryptStringAlt(""))) {
                LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                return false;
            }
            GlobalConfigBean.AdShowLimitConfig adShowLimitConfig = AdConfigManager.getInstance().getAdShowLimitConfig();
            if (adShowLimitConfig == null) {
                return false;
            }
            GlobalConfigBean.AdShowLimitConfig.ShowLimits showLimits = adShowLimitConfig.getShowLimits();
            if (showLimits == null) {
                return false;
            }
            // A maxRequestNum of zero or less turns this check off.
            int maxRequestNum = showLimits.maxRequestNum;
            if (maxRequestNum > 0) {
                LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + maxRequestNum);
                int maxNum = AdLoadCounter.getInstance().getDefaultSourceCount();
                int showNum = AdLoadCounter.getInstance().getSourceCount(StringDecryptor.decryptStringAlt(""));
                LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + maxNum);
                LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + showNum);
                // The count compared to the limit is the default source count minus the count for
                // one fixed source name, not the item's platform. For example, with counts of 10
                // and 4, diff is 6, so a maxRequestNum of 5 blocks the request and 7 does not.
                int diff = maxNum - showNum;
                LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + diff);
                if (diff >= maxRequestNum) {
                    LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                    LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                    return true;
                }
                LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
            } else {
                LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
            }
            return false;
        }

        /***
         * 广告位全局展示限制
         */
        public boolean isOverPositionShowLimit(PositionConfigBean.PositionConfigItem configItem) {
            LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
            String platform = configItem.getAdPlatform();
            // This uses the item's own position type, not the type of the enclosing position
            // config.
            int position = configItem.getAdPositionType();
            if (platform.equals(StringDecryptor.decryptStringAlt(""))) {
                LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                return false;
            }
            GlobalConfigBean.AdShowLimitConfig adShowLimitConfig = AdConfigManager.getInstance().getAdShowLimitConfig();
            if (adShowLimitConfig == null) {
                return false;
            }
            GlobalConfigBean.AdShowLimitConfig.ShowLimits showLimits = adShowLimitConfig.getShowLimits();
            if (showLimits == null) {
                return false;
            }
            // When position limits are disabled in the config, no position is capped.
            boolean enable = adShowLimitConfig.isPositionLimitEnable();
            if (enable) {
                LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                int countResult = AdLoadCounter.getInstance().getSourcedPositionCount(position);
                Map<Integer, Integer> positionLimits = adShowLimitConfig.getPositionShowLimits();
                // A position with no entry, a null entry or a limit of zero or less is not capped.
                // For example, a limit of 5 with 5 shows counted blocks the request, while 4 shows
                // pass.
                if (positionLimits.containsKey(position)) {
                    Integer globalShowLimit = positionLimits.get(position);
                    if (globalShowLimit != null) {
                        LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + position + StringDecryptor.decryptStringAlt("") + globalShowLimit);
                        LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + position + StringDecryptor.decryptStringAlt("") + countResult);
                        if (globalShowLimit > 0) {
                            if (countResult >= globalShowLimit) {
                                LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                                LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                                return true;
                            }
                            LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + position + StringDecryptor.decryptStringAlt(""));
                        }
                    }
                } else {
                    LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + position + StringDecryptor.decryptStringAlt(""));
                }
            } else {
                LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
            }
            return false;
        }

        /**
         * 广告源下所有广告展示次数拦截
         *
         * @param configItem
         */
        public boolean isOverPlatformShowLimit(PositionConfigBean.PositionConfigItem configItem) {
            LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
            String platform = configItem.getAdPlatform();
            GlobalConfigBean.AdShowLimitConfig adShowLimitConfig = AdConfigManager.getInstance().getAdShowLimitConfig();
            if (adShowLimitConfig == null) {
                return false;
            }
            GlobalConfigBean.AdShowLimitConfig.ShowLimits showLimits = adShowLimitConfig.getShowLimits();
            if (showLimits == null) {
                return false;
            }
            // The -1 default covers platforms that match none of the four names, and since only
            // positive limits apply, such platforms are never capped here.
            int showLimit = -1;
            if (platform.equals(StringDecryptor.decryptStringAlt(""))) {
                showLimit = showLimits.platformLimitA;
            } else if (platform.equals(StringDecryptor.decryptStringAlt(""))) {
                showLimit = showLimits.platformLimitB;
            } else if (platform.equals(StringDecryptor.decryptStringAlt(""))) {
                showLimit = showLimits.platformLimitC;
            } else if (platform.equals(StringDecryptor.decryptStringAlt(""))) {
                showLimit = showLimits.platformLimitD;
            }
            if (showLimit > 0) {
                LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + platform + StringDecryptor.decryptStringAlt("") + showLimit);
                int currentShowCount = AdLoadCounter.getInstance().getSourceCount(platform);
                LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + currentShowCount);
                // The platform's own show count is compared inclusively, so with a limit of 3 the
                // third counted show already blocks further loads.
                if (currentShowCount >= showLimit) {
                    LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + platform + StringDecryptor.decryptStringAlt(""));
                    LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                    return true;
                }
                LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + platform + StringDecryptor.decryptStringAlt(""));
            } else {
                LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
            }
            return false;
        }
    }
}
