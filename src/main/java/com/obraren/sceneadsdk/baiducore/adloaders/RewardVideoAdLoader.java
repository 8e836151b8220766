/*
 * Loads and shows a Baidu rewarded video ad for one ad position, and maps the Baidu SDK's
 * callbacks onto the shared IAdListener events. loadAfterInit builds the RewardVideoAd with an
 * anonymous listener, sets its download-confirm policy and starts the request. The caller hears
 * onAdLoaded only after the video download succeeds, and a bidding source stores its eCPM price
 * just before that. A failed request or a failed download records a failure stat and moves on
 * through loadNext. The reward callback separates a finished reward from a verified one, and
 * doShow needs loadAfterInit to have run first.
 */
package com.obraren.sceneadsdk.baiducore.adloaders;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

/**
 * 百度激励视频
 */
public class RewardVideoAdLoader extends BaiduBaseLoader {

    /**
     * Assigned in loadAfterInit, then used by doShow, by the callbacks and by biddingECPMLoss.
     */
    private RewardVideoAd rewardVideoAd;

    public RewardVideoAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adItem,
                               IAdListener adListener, AdWorkerParams adWorkerParams, String adLogTag) {
        super(context, adSource, adItem, adListener, adWorkerParams, adLogTag);
    }

    @Override
    protected void doShow(Activity activity) {
        // Dereferenced without a check, so loadAfterInit must have assigned it before this runs.
        rewardVideoAd.show();
    }

    @Override
    protected boolean isVideo() {
        // Always true, so the base class treats this loader as a video ad.
        return true;
    }

    @Override
    protected void loadAfterInit() {
        // The callbacks below read rewardVideoAd, the field this assignment sets.
        rewardVideoAd = new RewardVideoAd(context, positionId, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                if (rewardVideoAd != null) {
                    LogUtils.logd(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + getSource().getSourceType() +
                            StringDecryptor.decryptStringAlt("") + positionId + StringDecryptor.decryptStringAlt("") + rewardVideoAd.getECPMLevel());
                    // Reports the win at the ad's own eCPM level, right after the caller is told
                    // the ad was shown.
                    rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                }
            }

            @Override
            public void onAdClose(float playScale) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                // Closing is passed on whatever playScale says; the value is not checked.
                if (adListener != null)
                    adListener.onAdClosed();

            }

            @Override
            public void onAdFailed(String reason) {
                LogUtils.loge(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + reason);
                // The stat is written before loadNext hands over to the next loader.
                loadFailStat(reason);
                loadNext();
            }

            // Only logs; readiness is reported from onVideoDownloadSuccess instead.
            @Override
            public void onAdLoaded() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
            }

            @Override
            public void onAdClick() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                if (adListener != null)
                    adListener.onAdClicked();
            }

            // onRewardFinish fires on every call while a listener exists, whatever the flag.
            // onStimulateSuccess fires only when rewardVerify is true, so a false value produces
            // onRewardFinish alone.
            @Override
            public void onRewardVerify(boolean rewardVerify) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + rewardVerify);
                if (adListener != null) {
                    adListener.onRewardFinish();
                    if (rewardVerify) {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                        adListener.onStimulateSuccess();

                    }
                }
            }

            @Override
            public void onAdSkip(float v) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                if (adListener != null)
                    adListener.onSkippedVideo();
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                if (isBiddingSource()) {
                    // Only bidding sources turn the SDK's eCPM level into a numeric price.
                    double adPrice = parseEcpm(rewardVideoAd.getECPMLevel());
                    // Stored before onAdLoaded below, so the price is already set when the caller
                    // is notified.
                    setCurADSourceEcpmPrice(adPrice);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void playCompletion() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                if (adListener != null) {
                    // Reported separately from the reward, which arrives through onRewardVerify.
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.loge(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                // The SDK supplies no reason here, so a fixed message is recorded before falling
                // through to the next loader.
                loadFailStat(StringDecryptor.decryptStringAlt(""));
                loadNext();
            }
        }, false);
        // Set before load so that it applies to this request; the value 3 is passed to the SDK
        // unchanged.
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        rewardVideoAd.load();
    }

    /**
     * Runs the base class's loss handling first, then logs the source type, position id and reason
     * before reporting the loss to the SDK.
     */
    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        super.biddingECPMLoss(adLoader);
        // The null check skips the SDK report when loadAfterInit never built the ad.
        if (rewardVideoAd != null) {
            String reason = getBiddingFailReason();
            LogUtils.logd(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + getSource().getSourceType() +
                    StringDecryptor.decryptStringAlt("") + positionId + StringDecryptor.decryptStringAlt("") + reason);
            rewardVideoAd.biddingFail(reason);
        }
    }
}
