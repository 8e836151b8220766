/*
 * Loads and shows a Baidu express interstitial ad for one position id. loadAfterInit builds the
 * ad, attaches a listener and starts the request. The listener reports success to adListener once
 * the video has downloaded. On no-ad or failure it records the error and hands over to the next
 * source through loadNext. doShow later displays the ready ad, and biddingECPMLoss tells the ad
 * object why it lost, using the outcome stored by the base class.
 */
package com.obraren.sceneadsdk.baiducore.adloaders;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

/**
 * 百度插屏模版
 **/
public class ExpressInterstitialLoader extends BaiduBaseLoader {
    /**
     * 插屏广告
     */
    private ExpressInterstitialAd interstitialAd;

    public ExpressInterstitialLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader ad) {
        // The base handling runs first; the ad object is told only if loadAfterInit has already
        // created it.
        super.biddingECPMLoss(ad);
        if (interstitialAd != null) {
            String reason = getBiddingFailReason();
            interstitialAd.biddingFail(reason);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Showing before the ad exists or is ready reports a show failure with code -100 instead
        // of calling show.
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.show(activity);
        } else {
            notifyShowFailed(-100, StringDecryptor.decrypt(""));
        }
    }

    @Override
    protected void loadAfterInit() {
        // Built with the application field and the position id; each load replaces any earlier ad
        // object, so later calls act on the newest one.
        interstitialAd = new ExpressInterstitialAd(application, positionId);
        interstitialAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onLpClosed() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
            }

            @Override
            public void onNoAd(int code, String msg) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                // onNoAd and onAdFailed do the same thing: record the code and message, then
                // loadNext moves on, so either ends this source's attempt.
                loadFailStat(code, msg);
                loadNext();
            }

            @Override
            public void onVideoDownloadFailed() {
                // A failed video download is only logged here and does not call loadNext.
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
            }

            @Override
            public void onVideoDownloadSuccess() {
                // The price is stored through setCurADSourceEcpmPrice before onAdLoaded, so it is
                // in place when the listener hears of the load; an eCPM level of "800" is stored
                // as 8.0.
                if (isBiddingSource()) { //竞价获取ecpm
                    double parse_ecpm = parseEcpm(interstitialAd.getECPMLevel());
                    setCurADSourceEcpmPrice(parse_ecpm);
                }
                if (adListener != null) {
                    LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onADLoaded() {
                // Only logs; load success is reported from onVideoDownloadSuccess.
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
            }

            @Override
            public void onAdClose() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADExposed() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADExposureFailed() {
                // Exposure failure goes through the same -100 show-failure path as doShow.
                notifyShowFailed(-100, StringDecryptor.decrypt(""));
            }

            @Override
            public void onAdClick() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdFailed(int errorCode, String message) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                loadFailStat(errorCode, message);
                loadNext();
            }
        });
        interstitialAd.load();
    }
}
