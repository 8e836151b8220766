package com.obraren.sceneadsdk.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.widget.Toast;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.IAdListenerProxy;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

/**
 * 单个广告源的加载器：加载、竞价、缓存与展示的基类
 */
public abstract class AdLoader implements IAdListenerProxy.LoadResultReceiver {

    protected String AD_LOG_TAG = StringDecryptor.decryptStringAlt("");

    protected final Context context;
    protected final Context application;
    protected final AdSource source;
    protected final PositionConfigBean.PositionConfigItem positionConfigItem;
    protected AdWorkerParams params;
    protected IAdListener adListener;
    protected final String positionId;
    protected final String sceneAdId;
    protected final int adType;
    protected final int property;
    protected Activity activity;
    protected Double curADSourceEcpmPrice;
    protected NativeAd<?> nativeAdData;
    protected StatisticsAdBean mStatisticsAdBean;

    /**
     * 加载结果
     */
    protected boolean loadSucceed;
    protected boolean mHasLoadResult;
    protected boolean hasCallBackADLoadORADFailed;

    private AdLoader nextLoader;
    private AdLoader preLoader;
    private AdLoaderStratifyGroup parentAdLoaderStratifyGroup;
    private int currentIndex;
    private boolean parentHasProcess;

    private AdWorker targetWorker;
    private String sessionId;
    private SceneAdRequest sceneAdRequest;
    private long requestConfigTimeCost;
    private boolean needRecordShowCount;

    private boolean cache;
    private int cacheExpireTime;
    private long cacheTime;
    private int cacheQuoteCount;
    private boolean highEcpmPoolCache;
    private boolean vADPosIdRequest;
    private boolean adCodeSharePoolCache;
    private boolean hasTransferShow;
    private boolean isShow;

    private int loadMode;
    private boolean biddingS2sGetPriceSuccess;
    private long startLoadTime;

    public AdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                    IAdListener listener, AdWorkerParams params, String sceneAdId) {
        this.context = context;
        this.application = context != null ? context.getApplicationContext() : null;
        this.source = source;
        this.positionConfigItem = positionConfigItem;
        this.params = params;
        this.sceneAdId = sceneAdId;
        this.positionId = positionConfigItem != null ? positionConfigItem.getAdId() : null;
        this.adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        this.property = positionConfigItem != null ? positionConfigItem.getAdPositionType() : -1;
        this.adListener = new IAdListenerProxy(listener, this);

        mStatisticsAdBean = new StatisticsAdBean();
        mStatisticsAdBean.setPositionId(sceneAdId);
        mStatisticsAdBean.setPlacementId(positionId);
        mStatisticsAdBean.setSourceId(source != null ? source.getSourceType() : null);
        mStatisticsAdBean.setAdType(adType);
        mStatisticsAdBean.setAdPositionType(property);
        if (positionConfigItem != null) {
            mStatisticsAdBean.setAdPosId(positionConfigItem.getAdPositionID());
            mStatisticsAdBean.setAdPosName(positionConfigItem.getAdPosName());
            mStatisticsAdBean.setvAdPosId(positionConfigItem.getVAdPosId());
            mStatisticsAdBean.setvAdPosName(positionConfigItem.getVadPosName());
            mStatisticsAdBean.setStgId(positionConfigItem.getStgId());
            mStatisticsAdBean.setStgName(positionConfigItem.getStgName());
            mStatisticsAdBean.setCrowdId(positionConfigItem.getCrowdId());
            mStatisticsAdBean.setAdModule(positionConfigItem.getModuleId());
            mStatisticsAdBean.setAdModuleName(positionConfigItem.getModuleName());
            mStatisticsAdBean.setAdPositionTypeName(positionConfigItem.getAdPositionTypeName());
            mStatisticsAdBean.setPriority(String.valueOf(positionConfigItem.getPriorityS()));
            mStatisticsAdBean.setWeight(String.valueOf(positionConfigItem.getWeightL()));
            if (positionConfigItem.getThirdEcpm() != null) {
                mStatisticsAdBean.setAdEcpm(String.valueOf(positionConfigItem.getThirdEcpm()));
            }
        }
    }

    // ---------------------------------------------------------------- 子类实现

    protected abstract void loadAfterInit();

    protected abstract void doShow(Activity activity);

    protected AdSourceType getAdSourceType() {
        return AdSourceType.OTHER;
    }

    public boolean isSupportCalculateECPM() {
        return false;
    }

    public boolean isSupportCache() {
        return source != null && source.canCache(property);
    }

    public boolean isSupportPreLoad() {
        return isSupportCache();
    }

    protected boolean isVideo() {
        return source != null && source.isVideoAd(property);
    }

    protected boolean isBiddingModeS2s() {
        return false;
    }

    protected void biddingECPMWin(AdLoader competitor) {
        LogUtils.logd(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + positionId);
    }

    protected void biddingECPMLoss(AdLoader winner) {
        LogUtils.logd(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + positionId);
    }

    protected Object getAdvertisersInformation() throws Throwable {
        return null;
    }

    protected void setAdvertisersEvent() {
    }

    protected void onLoadAdFailed(String msg) {
        LogUtils.loge(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + positionId + StringDecryptor.decryptStringAlt("") + msg);
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onStop() {
    }

    protected void onDestroy() {
    }

    public AdSource getSource() {
        return source;
    }

    // ---------------------------------------------------------------- 加载

    public void load() {
        mStatisticsAdBean.setStartRequestTime(SystemClock.uptimeMillis());
        startCountTime();
        try {
            if (source != null && !source.isReady()) {
                source.init(application, SceneAdSdk.getAdParams());
            }
            loadAfterInit();
        } catch (Throwable e) {
            LogUtils.loge(AD_LOG_TAG, e);
            loadFailStat(String.valueOf(e.getMessage()));
            loadNext();
        }
    }

    /**
     * 当前加载器失败，交给所在分层继续处理
     */
    protected void loadNext() {
        if (mHasLoadResult) {
            return;
        }
        mHasLoadResult = true;
        loadSucceed = false;
        mStatisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
        if (parentAdLoaderStratifyGroup != null) {
            parentAdLoaderStratifyGroup.postDispatchLoadFailed(this);
        }
    }

    @Override
    public void onLoadSucceeded() {
        if (mHasLoadResult) {
            return;
        }
        mHasLoadResult = true;
        loadSucceed = true;
        long now = SystemClock.uptimeMillis();
        mStatisticsAdBean.setFinishRequestTime(now);
        mStatisticsAdBean.setAdRequestTake(now - startLoadTime);
        if (parentAdLoaderStratifyGroup != null) {
            parentAdLoaderStratifyGroup.postDispatchLoadSucceeded(this);
        }
    }

    @Override
    public void onLoadFailed(String msg) {
        loadFailStat(msg);
        loadNext();
    }

    @Override
    public void onShowed() {
        isShow = true;
    }

    protected void loadFailStat(String msg) {
        mStatisticsAdBean.setConfigResultMessage(msg);
        onLoadAdFailed(msg);
    }

    protected void showFailStat(String msg) {
        LogUtils.loge(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + positionId + StringDecryptor.decryptStringAlt("") + msg);
    }

    protected void startCountTime() {
        startLoadTime = SystemClock.uptimeMillis();
    }

    protected void resetLoadAdTimeOutHandler() {
        startLoadTime = SystemClock.uptimeMillis();
    }

    protected void debugToast(String msg) {
        if (SceneAdSdk.isDebug() && application != null) {
            Toast.makeText(application, msg, Toast.LENGTH_SHORT).show();
        }
    }

    // ---------------------------------------------------------------- 竞价

    public boolean isBiddingMode() {
        return parentAdLoaderStratifyGroup instanceof AbstractBiddingAdController;
    }

    public boolean isMultilevelMode() {
        return parentAdLoaderStratifyGroup != null && parentAdLoaderStratifyGroup.getParentGroup() != null;
    }

    protected void addLoadMode(int mode) {
        loadMode |= mode;
    }

    protected void removeLoadMode(int mode) {
        loadMode &= ~mode;
    }

    protected void biddingS2SGetPriceSuccess() {
        biddingS2sGetPriceSuccess = true;
    }

    public boolean isBiddingStatusS2sGetPriceSuccess() {
        return biddingS2sGetPriceSuccess;
    }

    public void setCurADSourceEcpmPrice(Double price) {
        this.curADSourceEcpmPrice = price;
        if (price != null) {
            mStatisticsAdBean.setAdEcpm(String.valueOf(price));
        }
    }

    /**
     * 当前广告的eCPM：实时价格优先，否则取配置价格
     */
    public double getEcpm() {
        if (curADSourceEcpmPrice != null) {
            return curADSourceEcpmPrice;
        }
        if (positionConfigItem != null && positionConfigItem.getThirdEcpm() != null) {
            return positionConfigItem.getThirdEcpm();
        }
        return 0;
    }

    public double getEcpmByProperty() {
        return getEcpm();
    }

    // ---------------------------------------------------------------- 链表与分层

    public AdLoader getNextLoader() {
        return nextLoader;
    }

    public void setNextLoader(AdLoader nextLoader) {
        this.nextLoader = nextLoader;
    }

    public AdLoader getPreLoader() {
        return preLoader;
    }

    public void setPreLoader(AdLoader preLoader) {
        this.preLoader = preLoader;
    }

    public AdLoaderStratifyGroup getParentAdLoaderStratifyGroup() {
        return parentAdLoaderStratifyGroup;
    }

    public void setParentAdLoaderStratifyGroup(AdLoaderStratifyGroup group) {
        this.parentAdLoaderStratifyGroup = group;
    }

    public void setCurrentIndex(int index) {
        this.currentIndex = index;
    }

    public int getIndex() {
        return currentIndex;
    }

    public long getWeightL() {
        return positionConfigItem != null ? positionConfigItem.getWeightL() : 0;
    }

    public int getPriorityS() {
        return positionConfigItem != null ? positionConfigItem.getPriorityS() : 0;
    }

    public boolean isParentHasProcess() {
        return parentHasProcess;
    }

    public void markParentHasProcess() {
        parentHasProcess = true;
    }

    /**
     * 从所在分层断开，之后的加载结果不再通知分层
     */
    public void disconnect() {
        parentAdLoaderStratifyGroup = null;
    }

    /**
     * 从当前加载器起，取第一个加载成功的加载器
     */
    public AdLoader getSucceedLoader() {
        AdLoader loader = this;
        while (loader != null) {
            if (loader.loadSucceed) {
                return loader;
            }
            loader = loader.nextLoader;
        }
        return null;
    }

    /**
     * 同 {@link #getSucceedLoader()}，S2S 竞价已取得价格的也算成功
     */
    public AdLoader getSucceedLoaderConsiderS2S() {
        AdLoader loader = this;
        while (loader != null) {
            if (loader.loadSucceed || (loader.isBiddingModeS2s() && loader.isBiddingStatusS2sGetPriceSuccess())) {
                return loader;
            }
            loader = loader.nextLoader;
        }
        return null;
    }

    // ---------------------------------------------------------------- 展示

    /**
     * 转为展示实体：之后的广告事件回调给指定的监听器
     */
    public AdLoader toEntity(Object entityConfig, AdWorker worker, AdWorkerParams workerParams, IAdListener2 listener) {
        if (worker != null) {
            targetWorker = worker;
        }
        if (workerParams != null) {
            params = workerParams;
        }
        if (listener != null && adListener instanceof IAdListenerProxy) {
            ((IAdListenerProxy) adListener).setSourceListener(listener);
        }
        return this;
    }

    public void show(Activity activity, int layer) {
        this.activity = activity;
        hasTransferShow = true;
        doShow(activity);
    }

    public boolean isHasTransferShow() {
        return hasTransferShow;
    }

    public boolean isShow() {
        return isShow;
    }

    public void destroy() {
        disconnect();
        onDestroy();
    }

    // ---------------------------------------------------------------- 缓存

    public boolean isCache() {
        return cache;
    }

    public AdLoader toCache() {
        cache = true;
        return this;
    }

    public int getCacheExpireTime() {
        return cacheExpireTime;
    }

    public void setCacheExpireTime(int minutes) {
        this.cacheExpireTime = minutes;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void addCacheQuoteCount() {
        cacheQuoteCount++;
    }

    public boolean isHighEcpmPoolCache() {
        return highEcpmPoolCache;
    }

    public void setHighEcpmPoolCache() {
        highEcpmPoolCache = true;
    }

    public boolean isVADPosIdRequest() {
        return vADPosIdRequest;
    }

    public void setVADPosIdRequest() {
        vADPosIdRequest = true;
    }

    public boolean isAdCodeSharePoolCache() {
        return adCodeSharePoolCache;
    }

    public void setAdCodeSharePoolCache() {
        adCodeSharePoolCache = true;
    }

    public void setImpressionOrder(int order) {
        mStatisticsAdBean.setImpressionOrder(order);
    }

    // ---------------------------------------------------------------- 属性

    public String getPositionId() {
        return positionId;
    }

    public int getPositionType() {
        return property;
    }

    public int getAdType() {
        return adType;
    }

    public String getSceneAdId() {
        return sceneAdId;
    }

    public StatisticsAdBean getStatisticsAdBean() {
        return mStatisticsAdBean;
    }

    public AdWorker getTargetWorker() {
        return targetWorker;
    }

    public void setTargetWorker(AdWorker worker, String placement) {
        this.targetWorker = worker;
        mStatisticsAdBean.setPlacementRequestId(placement);
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setNeedRecordShowCount(boolean needRecordShowCount) {
        this.needRecordShowCount = needRecordShowCount;
    }

    public void setSceneAdRequest(SceneAdRequest sceneAdRequest) {
        this.sceneAdRequest = sceneAdRequest;
    }

    public void setRequestConfigTimeCost(long requestConfigTimeCost) {
        this.requestConfigTimeCost = requestConfigTimeCost;
    }

}
