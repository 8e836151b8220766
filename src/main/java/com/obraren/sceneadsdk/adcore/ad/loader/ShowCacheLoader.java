/*
 * Serves shows from cached bids. canFill and showAd take their loader from createLoader and apply
 * the same cache swap as other show loaders. A cache-type loader that has handed over transferShow
 * is replaced by a unit from autoTakeLoader, and the call recurses. showAd reports failures
 * through notifyShowFailed with distinct error codes. When the chain switches loaders,
 * onLoaderSwitched detaches the next loader from its stratify group and caches it under cacheKey.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

public class ShowCacheLoader extends AbstractBiddingAdController {

    public ShowCacheLoader(AdRequestInfo adRequestInfo) {
        super(adRequestInfo);
        logPrefix = StringDecryptor.decryptStringAlt("") + key + StringDecryptor.decryptStringAlt("") + adRequestInfo.getRequestKey() + StringDecryptor.decryptStringAlt("") + index + StringDecryptor.decryptStringAlt("");
    }

    @Override
    public boolean canFill() {
        // A null loader means no fill, and unlike a parent-delegating loader there is no fallback.
        AdLoader current = createLoader();
        if (current != null) {
            if (current.isCache() || current.isVADPosIdRequest() || current.isHighEcpmPoolCache()) {
                if (current.isHasTransferShow()) {
                    //如果是 cache，并且 cache 已经交出了 transferShow，重新 canFill
                    AdLoader autoTakeLoader = autoTakeLoader(current.isHighEcpmPoolCache());
                    if (autoTakeLoader != null) {
                        LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt("") + autoTakeLoader.getPositionId(), active);
                        removeAndDestroy(current);
                        // Once the replacement is prepended, the recursive canFill examines it,
                        // and recursion stops when no spent cache-type loader remains at the head.
                        prependLoader(autoTakeLoader);
                        return canFill();
                    }
                }
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onLoaderSwitched(AdLoader loader, AdLoader nextLoader) {
        // Only the loader being switched to is moved; the one switched from is left untouched.
        // Removing it from its stratify group first keeps it from being both in that group and in
        // the cache.
        if (nextLoader != null) {
            if (nextLoader.getParentAdLoaderStratifyGroup() != null) {
                nextLoader.getParentAdLoaderStratifyGroup().removeAndDestroy(nextLoader);
            }
            cacheLoader(cacheKey, nextLoader);
        }
    }

    @Override
    public void showAd(Activity activity, int mLayer) {
        LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""), active);
        AdLoader current = createLoader();
        if (current != null) {
            LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""), active);
            //Cache
            if (current.isCache() || current.isVADPosIdRequest() || current.isHighEcpmPoolCache()) {
                if (current.isHasTransferShow()) {
                    LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt("") + current.getPositionId(), active);
                    AdLoader autoTakeLoader = autoTakeLoader(current.isHighEcpmPoolCache());
                    if (autoTakeLoader != null) {
                        LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt("") + autoTakeLoader.getPositionId(), active);
                        removeAndDestroy(current);
                        prependLoader(autoTakeLoader);
                        showAd(activity, mLayer);
                    } else {
                        LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""), active);
                        current.showFailStat(StringDecryptor.decryptStringAlt(""));
                        // Code 503 marks a spent cache with no replacement, distinct from -500
                        // below, which means no loader at all.
                        notifyShowFailed(new ErrorInfo(503, StringDecryptor.decryptStringAlt("")));
                    }
                    return;
                }
            }
            //Loader
            current.toEntity(entityConfig, getWorker(), workerParams, listener).show(activity, mLayer);
        } else {
            LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""), active);
            // The shared-pool flag is cleared before reporting that nothing can be shown.
            fromSharePool = false;
            notifyShowFailed(new ErrorInfo(-500, StringDecryptor.decryptStringAlt("")));
        }
    }

}
