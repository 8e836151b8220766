package com.obraren.sceneadsdk.adcore.ad.loader;

import android.app.Activity;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

public class HighEcpmFillLoader extends AbstractBiddingAdController {

    public HighEcpmFillLoader(AdRequestInfo adRequestInfo) {
        super(adRequestInfo);
        String versionPrefix = StringDecryptor.decryptStringAlt("");
        String versionSuffix = "";
        if (AdVersionRegistry.isPushCacheMode()) {
            versionSuffix = StringDecryptor.decryptStringAlt("");
        } else if (AdVersionRegistry.isFillHighEcpmMode()) {
            versionSuffix = StringDecryptor.decryptStringAlt("");
        } else if (AdVersionRegistry.isFillVAdPosIdCacheMode()) {
            versionSuffix = StringDecryptor.decryptStringAlt("");
        } else if (AdVersionRegistry.isFillHighEcpmPoolMode()) {
            versionSuffix = StringDecryptor.decryptStringAlt("");
            versionPrefix = StringDecryptor.decryptStringAlt("");
        }
        logPrefix = versionPrefix + StringDecryptor.decryptStringAlt("") + loaderPrefix + StringDecryptor.decryptStringAlt("") + adRequestInfo.getRequestKey() + StringDecryptor.decryptStringAlt("") + groupKey + StringDecryptor.decryptStringAlt("") + versionSuffix + StringDecryptor.decryptStringAlt("");
    }


    @Override
    protected boolean tryUseSharedPool(AdLoader loader) {
        return false;
    }

    @Override
    public boolean canFill() {
        return false;
    }

    @Override
    protected void onLoaderSwitched(AdLoader loader, AdLoader nextLoader) {
        if (loader != null) {

            double loaderEcmp = loader.getEcpm();
            double lowestEcmp = AdVersionRegistry.getLowestEcmp() != null ? AdVersionRegistry.getLowestEcmp() : 0.0;

            if (AdVersionRegistry.isFillHighEcpmMode()) {
                //如果广告ECMP出价不高于补单出价的最低价格，抛弃掉
                LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt("") + loaderEcmp);
                LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt("") + lowestEcmp);
                if (loaderEcmp <= lowestEcmp) {
                    LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""));
                    removeAndDestroy(loader);
                    return;
                }
                LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""));
                super.countLoadSuccess(loader);
            }
            if (AdVersionRegistry.isFillHighEcpmPoolMode()) {
                Double bidLimitEcpm = AdVersionRegistry.getBidLimitEcpmWhenFillHighEcpmPoolMode();
                if (bidLimitEcpm != null && loaderEcmp < bidLimitEcpm) {
                    LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt("") + loader.positionId + StringDecryptor.decryptStringAlt("") + loaderEcmp + StringDecryptor.decryptStringAlt("") + bidLimitEcpm + StringDecryptor.decryptStringAlt(""));
                    removeAndDestroy(loader);
                    return;
                }
                LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""));
                super.countLoadSuccess(loader);
            }

            //移除后放入缓存池，并置于队首
            removeAndDestroy(loader);

            cacheLoader(cacheKey, loader);
            prependLoader(loader);

        }
    }

    @Override
    protected void countLoadSuccess(AdLoader loader) {
        if (AdVersionRegistry.isFillHighEcpmMode()) {
            return;
        }
        super.countLoadSuccess(loader);
    }

    @Override
    public void showAd(Activity activity, int mLayer) {
    }
}
