/*
 * Chooses which ad unit to show, or whether one can fill, by looking at the chain's ready loader.
 * A cache-type loader counts as a cache, a VAD pos-id request or a high-eCPM pool cache. If such a
 * loader has already handed over transferShow, both canFill and showAd ask autoTakeLoader for
 * another pool unit, destroy the spent loader, prepend the new one and recurse. With no ready
 * loader, both methods defer to parentGroup. canFill changes the chain in the same way showAd
 * does, so calling it can replace the head loader.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.app.Activity;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

public class DelegatingShowLoader extends AdChainLoader {

    public DelegatingShowLoader(AdRequestInfo adRequestInfo) {
        super(adRequestInfo);
        // Key, request key and index go into logPrefix, which begins every log line this loader
        // writes.
        logPrefix = StringDecryptor.decryptStringAlt("") + key + StringDecryptor.decryptStringAlt("") + adRequestInfo.getRequestKey() + StringDecryptor.decryptStringAlt("") + index + StringDecryptor.decryptStringAlt("");
    }

    @Override
    public boolean canFill() {
        //hasTransferShow == true 时，向缓存池询问是否还有可用单元，逻辑同 showAd 里的
        AdLoader autoTakeLoader;
        AdLoader current = getReadyLoader();
        if (current != null) {
            if (current.isCache() || current.isVADPosIdRequest() || current.isHighEcpmPoolCache()) {
                // A cache-type loader that has handed over transferShow but gets no pool
                // replacement still falls through to true here, while showAd reports a show
                // failure in that case.
                if (current.isHasTransferShow()) {
                    //如果是 cache，并且 cache 已经交出了 transferShow，重新 canFill
                    autoTakeLoader = autoTakeLoader(current.isHighEcpmPoolCache());
                    if (autoTakeLoader != null) {
                        LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt("") + autoTakeLoader.getPositionId(), active);
                        // The spent loader is removed before the replacement is prepended, so the
                        // replacement becomes the ready loader the recursive call checks.
                        // Recursion ends when the pool returns null or returns a unit that has not
                        // handed over transferShow.
                        removeAndDestroy(current);
                        prependLoader(autoTakeLoader);
                        return canFill();
                    }
                }
            }
            return true;
        } else {
            // There is no ready loader here, so the answer comes from the parent group, or false
            // when there is none.
            if (parentGroup != null) {
                return parentGroup.canFill();
            }
        }
        return false;
    }

    @Override
    public void showAd(Activity activity, int mLayer) {
        LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""));
        AdLoader current = getReadyLoader();
        if (current != null) {
            LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""));
            if (current.isCache() || current.isVADPosIdRequest() || current.isHighEcpmPoolCache()) {
                //Cache
                if (current.isHasTransferShow()) {
                    LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt("") + current.getPositionId());
                    //如果是Cache，并且已经交出了transferShow权限，可以尝试再次取出缓存池其他可用单元
                    AdLoader autoTakeLoader = autoTakeLoader(current.isHighEcpmPoolCache());
                    if (autoTakeLoader != null) {
                        LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt("") + autoTakeLoader.getPositionId());
                        removeAndDestroy(current);
                        prependLoader(autoTakeLoader);
                        // The recursive call shows the replacement, or swaps again if it is also
                        // spent.
                        showAd(activity, mLayer);
                    } else {
                        LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""));
                        // The failure is recorded on the spent loader and reported to the
                        // listener, without falling back to parentGroup.
                        current.showFailStat(StringDecryptor.decryptStringAlt(""));
                        if (listener != null) {
                            listener.onAdShowFailed();
                        }
                    }
                    return;
                }
            }
            //将loader转为entity进行广告的show
            current.toEntity(entityConfig, getWorker(), workerParams, listener).show(activity, mLayer);
        } else {
            if (parentGroup != null) {
                LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""));
                parentGroup.showAd(activity, mLayer);
            } else {
                LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""));
                // The shared-pool flag is cleared whenever nothing at all can be shown.
                fromSharePool = false;
                if (listener != null) {
                    listener.onAdShowFailed();
                }
            }
        }
    }

}
