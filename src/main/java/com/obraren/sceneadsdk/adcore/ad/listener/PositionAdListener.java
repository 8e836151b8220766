/*
 * Turns the AdCallback result for an ad position into a single ad id for a SimpleAdListener2. A
 * loaded config with at least one item delivers the first item's adId through onAdIdReady. An
 * empty config or a load error also delivers through onAdIdReady when a fallback id is set, and
 * otherwise through onLoadError. All delivery is posted to the UI thread.
 */
package com.obraren.sceneadsdk.adcore.ad.listener;

import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;
import com.obraren.step_obraren.StringDecryptor;

/**
 * 获取到广告id之后，再分发
 */
public final class PositionAdListener implements AdCallback {
    /**
     * May be null. Then logging and the error stat still happen, but nothing is delivered.
     */
    private final SimpleAdListener2 callback;

    private final String adPositionId;
    private String fallbackAdId;

    private String logTag;

    public PositionAdListener(String adPositionId, SimpleAdListener2 callback) {
        this.adPositionId = adPositionId;
        this.callback = callback;
    }

    /**
     * The fallback id is read when the posted task runs on the UI thread, not when this method is
     * called.
     */
    private void notifyLoadFailed(final int errorCode, final String message) {
        if (callback == null) {
            return;
        }

        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                // TextUtils.isEmpty treats null and "" alike. For example, with a fallback of
                // "abc", a failure becomes onAdIdReady("abc") and the error code is dropped.
                if (TextUtils.isEmpty(fallbackAdId)) {
                    callback.onLoadError(errorCode, message);
                } else {
                    callback.onAdIdReady(fallbackAdId);
                }
            }
        });
    }

    public void setFallbackAdId(String fallbackAdId) {
        this.fallbackAdId = fallbackAdId;
    }

    public void setLogTag(String logTag) {
        this.logTag = logTag;
    }

    @Override
    public void onConfigLoaded(PositionConfigBean config) {
        // A null config, a null list and an empty list all count as failure and are reported with
        // code -1.
        if (config == null || config.getAdConfig() == null || config.getAdConfig().isEmpty()) {
            LogUtils.loge(logTag, adPositionId + StringDecryptor.decryptStringAlt(""));
            notifyLoadFailed(-1, StringDecryptor.decryptStringAlt(""));
            return;
        }
        LogUtils.logd(logTag, adPositionId + StringDecryptor.decryptStringAlt(""));
        // Only the first config entry is used. Its id is read on the calling thread, so the posted
        // task delivers that fixed value.
        final String adId = config.getAdConfig().get(0).getAdId();
            if (callback != null) {
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                    callback.onAdIdReady(adId);
                    }
                });
            }
    }

    @Override
    public void onLoadError(int errorCode, String errorMsg) {
        LogUtils.loge(logTag, adPositionId + errorMsg);
        // The error stat is recorded on every load error, even when a fallback later hides the
        // error from the callback.
        StatisticsManager.getIns(SceneAdSdk.getApplication()).doAdErrorStat(3, adPositionId, "", "", errorMsg);
        notifyLoadFailed(errorCode, errorMsg);
    }

    /**
     * Subclasses implement only onAdIdReady. onConfigLoaded is final and does nothing, and
     * onLoadError does nothing unless overridden.
     */
    public abstract static class SimpleAdListener2 implements AdCallback {
        /**
         * 前端需要实现此接口
         *
         * @param adId 广告Id
         */
        public abstract void onAdIdReady(String adId);

        @Override
        @Deprecated
        public final void onConfigLoaded(PositionConfigBean config) {
        }

        @Override
        public void onLoadError(int errorCode, String errorMsg) {

        }
    }
}
