/*
 * Loads and shows a Baidu reward video ad for one position id and forwards its callbacks to
 * adListener. loadAfterInit builds the ad with a listener and starts the request. Success is
 * reported once the video has downloaded. An ad failure or a failed video download records the
 * error and calls loadNext. When the ad shows, it reports bidding success with its own eCPM level,
 * and biddingECPMLoss reports a loss with the reason kept by the base class.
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
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

/**
 * 百度激励视频
 */
public class RewardVideoLoader extends BaiduBaseLoader {

    /**
     * 激励视频广告
     */
    private RewardVideoAd rewardVideoAd;

    public RewardVideoLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader ad) {
        // Base handling runs first; the ad object is told of the loss only if a load has created
        // it.
        super.biddingECPMLoss(ad);
        if (rewardVideoAd != null) {
            String reason = getBiddingFailReason();
            rewardVideoAd.biddingFail(reason);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Relies on loadAfterInit having assigned rewardVideoAd before doShow runs.
        rewardVideoAd.show();
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Tells the AdLoader base that this loader serves reward video.
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected void loadAfterInit() {
        // The anonymous listener reads rewardVideoAd, which holds the new ad once this constructor
        // returns and before load() is called below.
        rewardVideoAd = new RewardVideoAd(context, positionId, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // biddingSuccess is sent on every show with the ad's own eCPM level, whether or
                // not isBiddingSource is true.
                if (rewardVideoAd != null) {
                    LogUtils.logd(AD_LOG_TAG, StringDecryptor.decrypt("") +
                            getSource().getSourceType() + StringDecryptor.decrypt("") + positionId + StringDecryptor.decrypt("") + rewardVideoAd.getECPMLevel());
                    rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                }
            }

            @Override
            public void playCompletion() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onAdClose(float playScale) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdClick() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdFailed(String reason) {
                LogUtils.loge(AD_LOG_TAG, StringDecryptor.decrypt("") + reason);
                // Only the reason string is recorded, unlike the code-and-message form used by the
                // interstitial loader.
                loadFailStat(reason);
                loadNext();
            }

            @Override
            public void onAdSkip(float playScale) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                // Unlike the interstitial loader, a failed video download here ends the attempt:
                // the error is recorded and loadNext moves on.
                LogUtils.loge(AD_LOG_TAG, StringDecryptor.decrypt(""));
                loadFailStat(StringDecryptor.decrypt(""));
                loadNext();
            }

            @Override
            public void onAdLoaded() {
                // Only logs; the load is reported from onVideoDownloadSuccess.
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                // For bidding sources the price is parsed and stored before onAdLoaded, so "2500"
                // is stored as 25.0 and a missing level stores -1.
                if (isBiddingSource()) { //竞价获取ecpm
                    double parse_ecpm = parseEcpm(rewardVideoAd.getECPMLevel());
                    setCurADSourceEcpmPrice(parse_ecpm);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onRewardVerify(boolean result) {
            }
        }, false);
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        rewardVideoAd.load();

    }
}
