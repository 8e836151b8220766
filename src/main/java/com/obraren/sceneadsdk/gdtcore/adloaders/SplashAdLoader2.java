/*
 * Fetches a splash ad with SplashAD, without showing it, then shows it in the params' banner
 * container when doShow is called. onWinnerReady builds the listener and calls fetchAdOnly.
 * onADLoaded records the price and sets the loaded flag. onNoAD uses that flag to decide whether a
 * failure is a load failure, which advances to the next source, or a show failure. A countdown
 * tick at or below 900 ms reports video finish once. Win and loss notices go to the same SplashAD.
 */
package com.obraren.sceneadsdk.gdtcore.adloaders;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 广点通开屏广告
 */
public class SplashAdLoader2 extends GdtRewardVideoBaseLoader {

    /**
     * Null until onWinnerReady; showSplashAd calls showAd on it without a check, so doShow needs
     * onWinnerReady to have run first.
     */
    private SplashAD splashAd;

    /**
     * Set in onADLoaded and never cleared; onNoAD reads it to choose between the show-failure and
     * load-failure branches.
     */
    private boolean loaded;
    //视频完成状态是否汇报
    private boolean videoFinishReported;

    public SplashAdLoader2(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
                           AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, source, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void sendWinNotification() {
        if (splashAd != null) {
            splashAd.sendWinNotification(winnerEcpm);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        showSplashAd(activity);
    }

    /**
     * The first field is declared two superclass levels above splashAd's runtime class. Three more
     * own-class fields follow. Finally a no-arg method declared on the superclass of the fourth
     * object returns the JSONObject. Any missing member throws out through the Throwable
     * declaration.
     */
    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        //反射解析数据
        Field firstField = splashAd.getClass().getSuperclass().getSuperclass().getDeclaredField(StringDecryptor.decrypt(""));
        firstField.setAccessible(true);
        Object firstObj = firstField.get(splashAd);

        Field secondField = firstObj.getClass().getDeclaredField(StringDecryptor.decrypt(""));
        secondField.setAccessible(true);
        Object secondObj = secondField.get(firstObj);

        Field thirdField = secondObj.getClass().getDeclaredField(StringDecryptor.decrypt(""));
        thirdField.setAccessible(true);
        Object thirdObj = thirdField.get(secondObj);

        Field fourthField = thirdObj.getClass().getDeclaredField(StringDecryptor.decrypt(""));
        fourthField.setAccessible(true);
        Object fourthObj = fourthField.get(thirdObj);

        Method getJsonObjectMiMethod = fourthObj.getClass().getSuperclass().getDeclaredMethod(StringDecryptor.decrypt(""));
        JSONObject infoJson = (JSONObject) getJsonObjectMiMethod.invoke(fourthObj);
        return infoJson;
    }

    @Override
    protected void reportLoss(String ecpmPriceAdvertiserId, int ecpm) {
        if (splashAd != null) {
            LogUtils.logd(AD_LOG_TAG, StringDecryptor.decrypt("") + getSource().getSourceType() + StringDecryptor.decrypt("") + this.positionId + StringDecryptor.decrypt("") + ecpmPriceAdvertiserId + StringDecryptor.decrypt("") + ecpm);
            // Same loss report as for the banner: the winning price, reason code 1 and the
            // winner's id.
            splashAd.sendLossNotification(ecpm, 1, ecpmPriceAdvertiserId);
        }
    }

    /**
     * 展示开屏广告
     */
    private void showSplashAd(Activity activity) {
        // The && chain stops at the first false, so getBannerContainer is called only after params
        // is known non-null. Example: a container that exists but is not attached to a window
        // leaves isReady true but show false, which leads to onAdShowFailed and showFailStat.
        boolean isReady = this.params != null
                && this.params.getBannerContainer() != null && activity != null && !activity.isFinishing();
        boolean show = isReady
                && this.params.getBannerContainer().isAttachedToWindow();
        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt("") + show);
        if (show) {
            splashAd.showAd(this.params.getBannerContainer());
        } else {
            LogUtils.loge(null, StringDecryptor.decrypt(""));
            if (this.adListener != null) {
                this.adListener.onAdShowFailed();
            }
            showFailStat(StringDecryptor.decrypt(""));
        }
    }

    @Override
    protected void onWinnerReady() {
        SplashADListener splashADListener = new SplashADListener() {
            @Override
            public void onADClicked() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADDismissed() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADExposure() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                // The price is recorded before loaded is set and before adListener is told, so any
                // later onNoAD is treated as a show failure.
                updateEcpmPrice(splashAd.getECPM(), splashAd.getECPMLevel());
                //加载成功回调
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onADPresent() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                // Example: a tick at 1000 ms does nothing; a tick at 850 ms fires onVideoFinish
                // and sets the flag; a later tick at 0 ms is skipped.
                if (millisUntilFinished <= 900 && adListener != null && !videoFinishReported) {
                    LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt("") + millisUntilFinished);
                    adListener.onVideoFinish();
                    videoFinishReported = true;
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // A null adError falls back to code 500 and an empty message.
                int errorCode = adError != null ? adError.getErrorCode() : 500;
                String errorMsg = adError != null ? adError.getErrorMsg() : "";
                LogUtils.loge(AD_LOG_TAG, StringDecryptor.decrypt("") + errorCode + StringDecryptor.decrypt("") + errorMsg);
                // The base class's loadSucceed is cleared in both branches.
                loadSucceed = false;
                //需要判断是否曾经loaded
                //1. 如果是加载失败，则下一个、上报、加载失败统计
                //2. 如果是展示失败，则回调展示失败
                if (loaded) {
                    if (adListener != null) {
                        adListener.onAdShowFailed();
                    }
                    showFailStat(errorCode + StringDecryptor.decrypt("") + errorMsg);
                } else {
                    sendReportUrl("", 0, 3);
                    loadFailStat(errorCode + StringDecryptor.decrypt("") + errorMsg);
                    //此广告加载失败，直接下一个广告
                    loadNext();
                }
            }

        };
        // Same constructor choice as the banner: the s2s overload is used only when s2sAdId is
        // non-empty; 5000 is passed as the fourth argument in both.
        if (TextUtils.isEmpty(s2sAdId)) {
            splashAd = new SplashAD(context, getPositionId(), splashADListener, 5000);
        } else {
            splashAd = new SplashAD(context, getPositionId(), splashADListener, 5000, null, null, s2sAdId);
        }
        // fetchAdOnly only fetches; the ad appears when doShow reaches showSplashAd and calls
        // showAd.
        splashAd.fetchAdOnly();
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Returns true, so this loader reports that it supports eCPM calculation.
        return true;
    }
}
