/*
 * Loads and shows a GDT rewarded video through RewardVideoAD inside the base loader's lifecycle.
 * onWinnerReady builds the SDK object with createRewardVideoAd, using the application context, and
 * starts the load. The listener records the eCPM, marks loadSucceed and forwards show, click,
 * reward, completion and close events to the shared IAdListener. Two flags shape the flow:
 * loadNotified lets the load callback act once and lets onError tell a load failure from a show
 * failure, and showing stops doShow from starting playback twice. Win and loss notifications and
 * the reflective advertiser lookup act on the same rewardVideoAD field.
 */
package com.obraren.sceneadsdk.gdtcore.adloaders;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONObject;

/**
 * 激励视频加载器
 */
public class RewardVideoAdLoader extends GdtRewardVideoBaseLoader {

    /**
     * Assigned in onWinnerReady; null before that, which the notification, show and isShow paths
     * check for.
     */
    private RewardVideoAD rewardVideoAD;
    /**
     * Set by the first onADLoad; afterwards repeated load callbacks are ignored and errors count
     * as show failures.
     */
    private boolean loadNotified = false;
    /**
     * Set when showAD is called and never cleared in this class, so doShow starts playback at most
     * once per loader.
     */
    private boolean showing = false;

    public RewardVideoAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigs, IAdListener adListener,
                               AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, source, positionConfigs, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void sendWinNotification() {
        if (rewardVideoAD != null) {
            rewardVideoAD.sendWinNotification(winnerEcpm);
        }
    }

    @Override
    protected void onWinnerReady() {
        RewardVideoADListener rewardVideoADListener = new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                LogUtils.logd(AD_LOG_TAG, RewardVideoAdLoader.this.toString() + StringDecryptor.decryptStringAlt("") + sceneAdId + StringDecryptor.decryptStringAlt("") + positionId);
                // A repeated onADLoad only logs, so the eCPM update and onAdLoaded happen once.
                if (loadNotified) {
                    return;
                }

                loadNotified = true;

                updateEcpmPrice(rewardVideoAD.getECPM(), rewardVideoAD.getECPMLevel());

                loadSucceed = true;

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoCached() {
                LogUtils.logd(AD_LOG_TAG, RewardVideoAdLoader.this.toString() + StringDecryptor.decryptStringAlt(""));
            }

            @Override
            public void onADShow() {
                LogUtils.logd(AD_LOG_TAG, RewardVideoAdLoader.this.toString() + StringDecryptor.decryptStringAlt("") + sceneAdId + StringDecryptor.decryptStringAlt("") + positionId);
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADExpose() {
                LogUtils.logd(AD_LOG_TAG, RewardVideoAdLoader.this.toString() + StringDecryptor.decryptStringAlt("") + sceneAdId + StringDecryptor.decryptStringAlt("") + positionId);
            }

            @Override
            public void onADClick() {
                LogUtils.logd(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {
                LogUtils.logd(AD_LOG_TAG, RewardVideoAdLoader.this.toString() + StringDecryptor.decryptStringAlt(""));
                // The value under one key of the reward map is only logged; the reward itself is
                // signalled by onStimulateSuccess, which carries no data.
                Object obj = map.get(StringDecryptor.decryptStringAlt(""));
                LogUtils.logd(AD_LOG_TAG, RewardVideoAdLoader.this.toString() + obj);
                if (adListener != null) {
                    adListener.onStimulateSuccess();
                }
            }

            @Override
            public void onVideoComplete() {
                LogUtils.logd(AD_LOG_TAG, RewardVideoAdLoader.this.toString() + StringDecryptor.decryptStringAlt(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onADClose() {
                LogUtils.logd(AD_LOG_TAG, RewardVideoAdLoader.this.toString() + StringDecryptor.decryptStringAlt(""));
                if (adListener != null) {
                    // Reward-finish precedes close, matching the interstitial loader.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onError(AdError adError) {
                LogUtils.logd(AD_LOG_TAG, RewardVideoAdLoader.this.toString() + StringDecryptor.decryptStringAlt("") + sceneAdId + StringDecryptor.decryptStringAlt("") + positionId + StringDecryptor.decryptStringAlt("") + (adError != null ? adError.getErrorMsg() : ""));
                // A null error is only logged; no stat is recorded and no fallback runs.
                if (adError != null) {
                    // For example, onADLoad followed by onError leads to showFailStat and
                    // onAdShowFailed, while onError with no prior load reports, records a load
                    // failure and moves to the next source.
                    if (loadNotified) {
                        showFailStat(adError.getErrorCode() + StringDecryptor.decryptStringAlt("") + adError.getErrorMsg());
                        if (adListener != null) {
                            adListener.onAdShowFailed();
                        }
                    } else {
                        sendReportUrl("", 0, 3);

                        // On this path the failure stat is recorded before loadNext, the reverse
                        // of the interstitial loader's order.
                        loadFailStat(adError.getErrorCode() + StringDecryptor.decryptStringAlt("") + adError.getErrorMsg());
                        loadNext();
                    }
                }
            }
        };

        // The SDK object is built from the application rather than an activity, so loading does
        // not wait for an activity to be available.
        rewardVideoAD = createRewardVideoAd(application, positionId, rewardVideoADListener, s2sAdId);
        rewardVideoAD.loadAD();

    }

    @Override
    protected void doShow(Activity activity) {
        // A second call after playback started logs a warning and returns.
        if (showing) {
            LogUtils.logw(null, StringDecryptor.decryptStringAlt(""));
            return;
        }

        if (rewardVideoAD != null) {
            // The SDK's hasShown blocks replaying an ad it has already displayed, even though
            // showing was never set in that case.
            if (!rewardVideoAD.hasShown()) {
                showing = true;
                rewardVideoAD.showAD();
            } else {
                LogUtils.logw(null, StringDecryptor.decryptStringAlt(""));
            }
        }
    }

    @Override
    public boolean isShow() {
        // True as soon as doShow has started playback, before the SDK may report hasShown, or
        // whenever the SDK says the ad was shown.
        return (showing || (rewardVideoAD != null && rewardVideoAD.hasShown()));
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected void reportLoss(String reason, int price) {
        if (rewardVideoAD != null) {
            LogUtils.logd(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + getSource().getSourceType() + StringDecryptor.decryptStringAlt("") + positionId
                    + StringDecryptor.decryptStringAlt("") + reason + StringDecryptor.decryptStringAlt("") + price);
            // As in the interstitial loader, the second argument is passed as the constant 1.
            rewardVideoAD.sendLossNotification(price, 1, reason);
        }
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Same reflective walk as the interstitial loader, one field shorter: two superclass hops,
        // three declared fields, then a no-argument method on the superclass of the last object.
        // Any missing member or null link throws out of this method.
        Field extField = rewardVideoAD.getClass().getSuperclass().getSuperclass().getDeclaredField(StringDecryptor.decryptStringAlt(""));
        extField.setAccessible(true);
        Object resultObject = extField.get(rewardVideoAD);

        Field iInterstitialExt2Field = resultObject.getClass().getDeclaredField(StringDecryptor.decryptStringAlt(""));
        iInterstitialExt2Field.setAccessible(true);
        Object iInterstitialExt2Object = iInterstitialExt2Field.get(resultObject);

        Field interstitialField = iInterstitialExt2Object.getClass().getDeclaredField(StringDecryptor.decryptStringAlt(""));
        interstitialField.setAccessible(true);
        Object interstitialObject = interstitialField.get(iInterstitialExt2Object);

        Method advertiserInfoMethod = interstitialObject.getClass().getSuperclass().getDeclaredMethod(StringDecryptor.decryptStringAlt(""));
        JSONObject jsonObject = (JSONObject) advertiserInfoMethod.invoke(interstitialObject);

        return jsonObject;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Reports that this loader supplies its own eCPM, which onADLoad passes to
        // updateEcpmPrice.
        return true;
    }

}
