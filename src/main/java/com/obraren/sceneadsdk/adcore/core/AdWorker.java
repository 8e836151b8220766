/*
 * Loads and shows ads for one position. load() maps the product id to a position and requests its
 * config. onConfigLoaded then builds a loader chain and starts it, and show() asks that chain to
 * display the ad. The chain reports through the inner WorkerListener, which forwards each event to
 * the current adListener and drops events once destroy() sets it to null. Cache helpers move
 * loaders between shared pools keyed by position, and per-ad-code counters feed a request report
 * sent once per load.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.obraren.sceneadsdk.adcore.ad.controller.AdConfigManager;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.AdCallback;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoaderSelector;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoaderStratifyGroup;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.util.HashMap;
import java.util.Map;

import unnamed.AbstractAdCachePool;
import unnamed.StatisticsReporter;

/**
 * 广告位：按广告位配置加载广告并展示
 */
public class AdWorker implements AdCallback {

    private static final int MODE_NORMAL = 0;

    private final Context context;
    private final SceneAdRequest sceneAdRequest;
    private final AdWorkerParams params;
    private IAdListener adListener;
    /**
     * The loader chain gets this fixed listener and not adListener itself. That way setAdListener
     * and destroy take effect on any later event.
     */
    private final IAdListener2 innerListener = new WorkerListener();
    private final StringBuilder debugMessage = new StringBuilder();
    /**
     * Counts per ad code. A missing key means zero.
     */
    private final Map<String, Integer> unitRequestNum = new HashMap<>();
    private final Map<String, Integer> loadedSuccessCount = new HashMap<>();
    /**
     * Final and equal to MODE_NORMAL, so isNormalMode is always true and isCacheMode false. As a
     * result, args.preLoad is always false.
     */
    private final int mode = MODE_NORMAL;

    private String position;
    private long configRequestTime;
    private AdLoaderStratifyGroup loaderChain;
    /**
     * Reset on every config load, so the request report goes out once per chain.
     */
    private boolean unitRequestUploaded;
    /**
     * Set by destroy() and never reset, so a config that arrives afterwards is ignored.
     */
    private boolean destroyed;
    private Double lowestEcmp;
    private Double bidLimitEcpmWhenFillHighEcpmPoolMode;

    public AdWorker(Context context, SceneAdRequest sceneAdRequest, AdWorkerParams params) {
        this(context, sceneAdRequest, params, null);
    }

    public AdWorker(Context context, SceneAdRequest sceneAdRequest, AdWorkerParams params, IAdListener adListener) {
        this.context = context;
        this.sceneAdRequest = sceneAdRequest;
        // A null params is replaced with defaults, so getParams never returns null.
        this.params = params != null ? params : new AdWorkerParams();
        this.adListener = adListener;
        // Until load() maps it, position holds the raw product id, and the cache keys and log tag
        // use that value.
        this.position = sceneAdRequest.getAdProductId();
    }

    public void setAdListener(IAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * 请求广告位配置，按配置构造加载链并开始加载
     */
    public void load() {
        final String productId = sceneAdRequest.getAdProductId();
        // This AdConfigManager, from the loader.config package, maps the id. The imported
        // controller AdConfigManager fetches the config.
        position = com.obraren.sceneadsdk.adcore.ad.loader.config.AdConfigManager.getInstance().mapPositionId(productId);
        // Uses monotonic uptime, so changes to the wall clock do not skew the config time cost.
        configRequestTime = SystemClock.uptimeMillis();
        // Passes this worker as the callback. The result arrives in onConfigLoaded or onLoadError.
        AdConfigManager.getInstance(context).loadPositionConfig(productId, position, this);
    }

    /**
     * 广告位配置请求失败
     */
    @Override
    public void onLoadError(int code, String msg) {
        appendDebugMessage(msg);
        // A config failure is reported as a load failure, which reaches adListener only while one
        // is set.
        innerListener.onAdFailed(msg);
    }

    /**
     * 广告位配置就绪：构造加载链并开始加载
     */
    @Override
    public void onConfigLoaded(PositionConfigBean config) {
        if (destroyed) {
            return;
        }
        // The old chain's listeners are cleared first so that a chain replaced by a reload cannot
        // keep delivering events.
        if (loaderChain != null) {
            loaderChain.clearListeners();
        }
        unitRequestUploaded = false;
        AdLoaderSelector.LoaderArgs args = new AdLoaderSelector.LoaderArgs();
        // Every chain gets a fresh session id.
        args.placement = StatisticsReporter.newSessionId();
        args.preLoad = !isNormalMode();
        args.context = context;
        args.positionConfig = config;
        args.adWorker = this;
        args.sceneAdRequest = sceneAdRequest;
        // For example, load() at uptime 1000 ms and the config arriving at 1350 ms give 350 ms.
        args.requestConfigTimeCost = SystemClock.uptimeMillis() - configRequestTime;
        loaderChain = AdLoaderSelector.buildLoaderChain(args);
        // With no chain built, loaderChain stays null, so a later show() fails with -500.
        if (loaderChain == null) {
            innerListener.onAdFailed(StringDecryptor.decryptStringAlt(""));
            return;
        }
        loaderChain.start();
    }

    /**
     * 展示已加载的广告
     */
    public void show(Activity activity) {
        // Covers show() before any config has loaded, after a failed chain build, and after
        // destroy().
        if (loaderChain == null) {
            innerListener.onAdShowFailed(new ErrorInfo(-500, StringDecryptor.decryptStringAlt("")));
            return;
        }
        loaderChain.showAd(activity, 0);
    }

    public void destroy() {
        destroyed = true;
        // Listeners are cleared before the reference is dropped so the chain stops calling into
        // this worker.
        if (loaderChain != null) {
            loaderChain.clearListeners();
            loaderChain = null;
        }
        // From now on, every WorkerListener callback finds null and does nothing.
        adListener = null;
    }

    public void release() {
        destroy();
    }

    // ---------------------------------------------------------------- 引擎调用

    public IAdListener2 getADListener() {
        // The engine calls this listener. It reads adListener at each event, so it always uses the
        // current one.
        return innerListener;
    }

    public AdWorkerParams getParams() {
        return params;
    }

    public String getPosition() {
        return position;
    }

    /**
     * All four key getters return position, so the primary, secondary and preload lookups share
     * one id.
     */
    public String getCacheKey() {
        return position;
    }

    public String getNormalCacheKey() {
        return position;
    }

    public String getAdCodeSharePoolCacheKey() {
        return position;
    }

    public String getAdWorkerLog() {
        return StringDecryptor.decryptStringAlt("") + position;
    }

    /**
     * 取缓存的加载器：先取本广告位的缓存，再取共享池
     */
    public AdLoader getCache(String key, String adCode) {
        // The primary pool is checked first, then removeLoaderById on the preload pool. The lookup
        // uses key alone.
        AdLoader loader = AbstractAdCachePool.getPrimaryCachePool().getLoader(key);
        if (loader == null) {
            loader = AbstractAdCachePool.getPreloadCachePool().removeLoaderById(key);
        }
        return loader;
    }

    /**
     * 取缓存的加载器，高价池优先或作为后备
     */
    public AdLoader autoGetCache(boolean highEcpmPool) {
        // With highEcpmPool true, the primary and preload pools are skipped and only the secondary
        // pool is read. Otherwise the secondary pool is the fallback.
        AdLoader loader = highEcpmPool ? null : getCache(getCacheKey(), position);
        if (loader == null) {
            loader = AbstractAdCachePool.getSecondaryCachePool().get(getNormalCacheKey());
        }
        return loader;
    }

    public void autoPutCache(String key, AdLoader loader) {
        // isFillHighEcpmPoolMode returns false here, so loaders go to the primary pool under key.
        if (isFillHighEcpmPoolMode()) {
            AbstractAdCachePool.getSecondaryCachePool().put(getNormalCacheKey(), loader);
        } else {
            AbstractAdCachePool.getPrimaryCachePool().cacheLoader(key, loader);
        }
    }

    /**
     * 本次加载剩余的缓存交给共享池，供同一广告位的其他请求使用
     */
    public void refreshCacheToAdCachePool(String key) {
        // Registers the primary pool under key in the preload pool. getCache reads the preload
        // pool by that key.
        AbstractAdCachePool.getPreloadCachePool().addSubRegistry(key, AbstractAdCachePool.getPrimaryCachePool());
    }

    public void addAdLoadedSuccessCount(String adCode) {
        // A first call for code "a" stores 1, and a second stores 2.
        Integer count = loadedSuccessCount.get(adCode);
        loadedSuccessCount.put(adCode, count == null ? 1 : count + 1);
    }

    public void addUnitRequestNum(String adCode) {
        Integer count = unitRequestNum.get(adCode);
        unitRequestNum.put(adCode, count == null ? 1 : count + 1);
    }

    /**
     * 上报本次广告位请求（每次加载只上报一次）
     */
    public void uploadAdUnitRequestEvent(String adCode) {
        // The flag makes any further calls for the same load do nothing, even for another ad code.
        if (unitRequestUploaded) {
            return;
        }
        unitRequestUploaded = true;
        StatisticsAdBean bean = new StatisticsAdBean();
        bean.setPositionId(position);
        bean.setSessionId(adCode);
        Integer num = unitRequestNum.get(adCode);
        Integer fill = loadedSuccessCount.get(adCode);
        // Missing counts are reported as 0. For example, two requests and one fill for code "a"
        // give unitRequestNum 2 and fillCount 1.
        bean.setUnitRequestNum(num == null ? 0 : num);
        bean.setFillCount(fill == null ? 0 : fill);
        StatisticsReporter.reportPositionRequest(bean);
    }

    public void appendDebugMessage(String msg) {
        // Each message ends with a newline. A null message is appended as the text "null".
        debugMessage.append(msg).append('\n');
    }

    public boolean isNormalMode() {
        return mode == MODE_NORMAL;
    }

    public boolean isCacheMode() {
        return !isNormalMode();
    }

    /**
     * This and the following mode checks each return a constant false.
     */
    public boolean isPushCacheMode() {
        return false;
    }

    public boolean isFillHighEcpmMode() {
        return false;
    }

    public boolean isFillVAdPosIdCacheMode() {
        return false;
    }

    public boolean isFillHighEcpmPoolMode() {
        return false;
    }

    public boolean isVAdPosIdRequestMode() {
        return false;
    }

    public boolean isLoadVAdPosIdHostRequest() {
        return false;
    }

    public Double getLowestEcmp() {
        return lowestEcmp;
    }

    public Double getBidLimitEcpmWhenFillHighEcpmPoolMode() {
        return bidLimitEcpmWhenFillHighEcpmPoolMode;
    }

    /**
     * 加载链的事件转给使用方的监听器
     */
    private final class WorkerListener implements IAdListener2 {

        @Override
        public void onAdShowFailed(ErrorInfo errorInfo) {
            LogUtils.logi(getAdWorkerLog(), StringDecryptor.decryptStringAlt("") + (errorInfo == null ? null : errorInfo.getMessage()));
            // Listeners that implement IAdListener2 receive the ErrorInfo. Plain IAdListener
            // listeners get the call without arguments.
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(errorInfo);
            } else if (adListener != null) {
                adListener.onAdShowFailed();
            }
        }

        @Override
        public void onAdLoaded() {
            // Each forward checks for null because destroy() or setAdListener(null) can clear the
            // target at any time.
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        }

        @Override
        public void onAdFailed(String msg) {
            if (adListener != null) {
                adListener.onAdFailed(msg);
            }
        }

        @Override
        public void onAdClicked() {
            if (adListener != null) {
                adListener.onAdClicked();
            }
        }

        @Override
        public void onAdShowed() {
            if (adListener != null) {
                adListener.onAdShowed();
            }
        }

        @Override
        public void onAdShowFailed() {
            if (adListener != null) {
                adListener.onAdShowFailed();
            }
        }

        @Override
        public void onAdClosed() {
            if (adListener != null) {
                adListener.onAdClosed();
            }
        }

        @Override
        public void onVideoFinish() {
            if (adListener != null) {
                adListener.onVideoFinish();
            }
        }

        @Override
        public void onRewardFinish() {
            if (adListener != null) {
                adListener.onRewardFinish();
            }
        }

        @Override
        public void onSkippedVideo() {
            if (adListener != null) {
                adListener.onSkippedVideo();
            }
        }

        @Override
        public void onStimulateSuccess() {
            if (adListener != null) {
                adListener.onStimulateSuccess();
            }
        }
    }
}
