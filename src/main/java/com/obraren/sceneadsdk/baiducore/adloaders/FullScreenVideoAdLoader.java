/*
 * Loads and shows a Baidu full-screen video ad for one ad position, and turns the Baidu SDK's
 * callbacks into the shared IAdListener events. loadAfterInit builds the FullScreenVideoAd with an
 * anonymous listener and starts the request. The caller hears onAdLoaded only once the video
 * download succeeds, and a bidding source stores its eCPM price just before that. A failed request
 * or a failed download records a failure stat and hands control to the next loader through
 * loadNext. doShow must come after loadAfterInit, because it calls show on the ad that method
 * assigns.
 */
package com.obraren.sceneadsdk.baiducore.adloaders;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

/**
 * 百度全屏视频
 */
public class FullScreenVideoAdLoader extends BaiduBaseLoader {

    /**
     * Assigned in loadAfterInit, then read by doShow, by the SDK callbacks and by biddingECPMLoss.
     */
    private FullScreenVideoAd fullScreenVideoAd;

    public FullScreenVideoAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adItem,
                                   IAdListener adListener, AdWorkerParams adWorkerParams, String adLogTag) {
        super(context, adSource, adItem, adListener, adWorkerParams, adLogTag);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    protected void doShow(Activity activity) {
        // No null check here, so calling this before loadAfterInit throws a NullPointerException.
        fullScreenVideoAd.show();
    }

    @Override
    protected void loadAfterInit() {
        //添加全屏视频广告的监听者
        fullScreenVideoAd = new FullScreenVideoAd(context, positionId, new FullScreenVideoAd.FullScreenVideoAdListener() {

            // The caller is told about the display before the win is reported to the SDK.
            @Override
            public void onAdShow() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                if (fullScreenVideoAd != null) {
                    LogUtils.logd(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + getSource().getSourceType() +
                            StringDecryptor.decryptStringAlt("") + positionId + StringDecryptor.decryptStringAlt("") + fullScreenVideoAd.getECPMLevel());
                    // Reports the win at the ad's own eCPM level, so the SDK is given back the
                    // same value it quoted.
                    fullScreenVideoAd.biddingSuccess(fullScreenVideoAd.getECPMLevel());
                }
            }

            // playScale is not used; every close is passed on the same way.
            @Override
            public void onAdClose(float playScale) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                if (adListener != null)
                    adListener.onAdClosed();
            }

            @Override
            public void onAdFailed(String reason) {
                LogUtils.loge(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + reason);
                // Records the failure before loadNext, so the stat is in place before the next
                // loader starts.
                loadFailStat(reason);
                loadNext();
            }

            // Only logs; the caller's onAdLoaded waits for onVideoDownloadSuccess, so an ad whose
            // video is still downloading is never reported ready.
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
                    // Only bidding sources convert the SDK's eCPM level into a numeric price.
                    double adPrice = parseEcpm(fullScreenVideoAd.getECPMLevel());
                    // The price is stored before the caller is notified, so it is already set when
                    // the caller reacts to onAdLoaded.
                    setCurADSourceEcpmPrice(adPrice);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.loge(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                // The SDK gives no reason for this failure, so a fixed message goes to the stat
                // instead.
                loadFailStat(StringDecryptor.decryptStringAlt(""));
                loadNext();
            }

            @Override
            public void playCompletion() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }


        }, false);

        // The SDK answers later through the listener above, and each outcome leads either to
        // onAdLoaded or to loadNext.
        fullScreenVideoAd.load();

    }

    /**
     * Runs the base class's loss handling first, then reports the loss reason to the SDK; the null
     * check skips that report if loadAfterInit never built the ad.
     */
    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        super.biddingECPMLoss(adLoader);
        if (fullScreenVideoAd != null) {
            String reason = getBiddingFailReason();
            fullScreenVideoAd.biddingFail(reason);
        }
    }
}
