/*
 * Loads bids only to feed a cache, never to show. canFill and tryUseSharedPool both return false,
 * and showAd is empty. The log prefix depends on the worker's mode. When a loader is switched out,
 * onLoaderSwitched may drop it on an eCPM test, depending on the mode. Otherwise it removes the
 * loader, caches it under cacheKey and puts it back at the head of the chain. In fill-high-eCPM
 * mode the overridden countLoadSuccess counts nothing, so only the explicit super call after the
 * eCPM test counts success.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.app.Activity;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

public class HighEcpmFillLoader extends AbstractBiddingAdController {

    public HighEcpmFillLoader(AdRequestInfo adRequestInfo) {
        super(adRequestInfo);
        // The first matching mode picks the suffix, in the order push cache, fill high eCPM, VAD
        // pos-id cache, high-eCPM pool. Only pool mode also replaces the prefix.
        String versionPrefix = StringDecryptor.decryptStringAlt("");
        String versionSuffix = "";
        if (worker.isPushCacheMode()) {
            versionSuffix = StringDecryptor.decryptStringAlt("");
        } else if (worker.isFillHighEcpmMode()) {
            versionSuffix = StringDecryptor.decryptStringAlt("");
        } else if (worker.isFillVAdPosIdCacheMode()) {
            versionSuffix = StringDecryptor.decryptStringAlt("");
        } else if (worker.isFillHighEcpmPoolMode()) {
            versionSuffix = StringDecryptor.decryptStringAlt("");
            versionPrefix = StringDecryptor.decryptStringAlt("");
        }
        logPrefix = versionPrefix + StringDecryptor.decryptStringAlt("") + key + StringDecryptor.decryptStringAlt("") + adRequestInfo.getRequestKey() + StringDecryptor.decryptStringAlt("") + index + StringDecryptor.decryptStringAlt("") + versionSuffix + StringDecryptor.decryptStringAlt("");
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
            // A null lowest eCPM is treated as 0.0, so in fill-high-eCPM mode any loader with eCPM
            // at or below 0 is dropped.
            double lowestEcmp = worker.getLowestEcmp() != null ? worker.getLowestEcmp() : 0.0;

            if (worker.isFillHighEcpmMode()) {
                //如果广告ECMP出价不高于补单出价的最低价格，抛弃掉
                LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt("") + loaderEcmp);
                LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt("") + lowestEcmp);
                // The comparison is inclusive. With a lowest of 12.0, a loader at 12.0 is dropped
                // and one at 12.5 is kept.
                if (loaderEcmp <= lowestEcmp) {
                    LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""));
                    removeAndDestroy(loader);
                    return;
                }
                LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""));
                // Calling super directly bypasses this class's override, which returns early in
                // this mode. Success is therefore counted only for loaders that pass the eCPM
                // test.
                super.countLoadSuccess(loader);
            }
            if (worker.isFillHighEcpmPoolMode()) {
                Double bidLimitEcpm = worker.getBidLimitEcpmWhenFillHighEcpmPoolMode();
                // The comparison is strict, and a null limit disables the test. With a limit of
                // 8.0, a loader at 7.9 is dropped and one at 8.0 is kept.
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

    /**
     * Calls the base class makes during loading count nothing in fill-high-eCPM mode.
     */
    @Override
    protected void countLoadSuccess(AdLoader loader) {
        if (worker.isFillHighEcpmMode()) {
            return;
        }
        super.countLoadSuccess(loader);
    }

    /**
     * Intentionally empty, so a show request on this loader does nothing.
     */
    @Override
    public void showAd(Activity activity, int mLayer) {
    }
}
