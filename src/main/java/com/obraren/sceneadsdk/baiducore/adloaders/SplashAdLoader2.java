/*
 * Loads and shows a Baidu splash ad for one position id. loadAfterInit builds request parameters
 * from the screen size and starts the request. A cached ad counts as loaded, and a cache or load
 * failure records the error and calls loadNext. doShow places the ad into the banner container
 * from params, and when the ad is presented it reports bidding success with its own eCPM level.
 * biddingECPMLoss logs and reports a loss reason, and destroy releases the ad after the base
 * cleanup.
 */
package com.obraren.sceneadsdk.baiducore.adloaders;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

/**
 * 百度开屏
 */
public class SplashAdLoader2 extends BaiduBaseLoader {

    /**
     * 开屏广告
     */
    private SplashAd splashAd;

    public SplashAdLoader2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader ad) {
        // Base handling runs first; the reason is logged and sent only if a load has created
        // splashAd.
        super.biddingECPMLoss(ad);
        if (splashAd != null) {
            String reason = getBiddingFailReason();
            LogUtils.logd(AD_LOG_TAG, StringDecryptor.decrypt("") +
                    getSource().getSourceType() + StringDecryptor.decrypt("") + positionId + StringDecryptor.decrypt("") + reason);
            splashAd.biddingFail(reason);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // splashAd stays null if no load has run, so destroy can be called before any load.
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Without a container nothing is shown: the message is logged and passed to debugToast,
        // and the method returns without notifying adListener of a show failure.
        if (params.getBannerContainer() == null) {
            String message = StringDecryptor.decrypt("");
            LogUtils.loge(AD_LOG_TAG, message);
            debugToast(message);
            return;
        }
        splashAd.show(params.getBannerContainer());
    }

    @Override
    protected void loadAfterInit() {
        //使用百度广告位ID发起开屏广告请求
        RequestParameters.Builder builder = new RequestParameters.Builder()
                .setHeight(context.getResources().getConfiguration().screenHeightDp)
                .setWidth(context.getResources().getConfiguration().screenWidthDp)
                .addExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                .addExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                .addExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        // The requested height and width come from the current configuration in dp, not pixels,
        // together with three extras; the ad is created with the application context.
        splashAd = new SplashAd(context.getApplicationContext(), positionId, builder.build(), new SplashInteractionListener() {
            // Left empty; load success is reported from onAdCacheSuccess instead.
            @Override
            public void onADLoaded() {

            }

            @Override
            public void onAdCacheSuccess() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                // For bidding sources the eCPM is parsed and stored before onAdLoaded, so the
                // price is set by the time the listener hears of the load; an unparsable level
                // stores -2.
                if (isBiddingSource()) { //竞价获取ecpm
                    double parse_ecpm = parseEcpm(splashAd.getECPMLevel());
                    setCurADSourceEcpmPrice(parse_ecpm);
                }
                if (adListener != null)
                    adListener.onAdLoaded();
            }

            @Override
            public void onAdPresent() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null)
                    adListener.onAdShowed();
                // biddingSuccess is sent on every present with the ad's own eCPM level, whether or
                // not isBiddingSource is true.
                if (splashAd != null) {
                    LogUtils.logd(AD_LOG_TAG, StringDecryptor.decrypt("") +
                            getSource().getSourceType() + StringDecryptor.decrypt("") + positionId + StringDecryptor.decrypt("") + splashAd.getECPMLevel());
                    splashAd.biddingSuccess(splashAd.getECPMLevel());
                }
            }

            @Override
            public void onLpClosed() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
            }

            @Override
            public void onAdCacheFailed() {
                // Cache failure and onAdFailed take the same path: record the error, then let
                // loadNext try the next source.
                loadFailStat(StringDecryptor.decrypt(""));
                loadNext();
            }

            @Override
            public void onAdClick() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null)
                    adListener.onAdClicked();
            }

            @Override
            public void onAdDismissed() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                // Dismissal of the splash is reported to the listener as a close.
                if (adListener != null)
                    adListener.onAdClosed();
            }

            @Override
            public void onAdFailed(String errMsg) {
                LogUtils.loge(AD_LOG_TAG, StringDecryptor.decrypt("") + errMsg);
                loadFailStat(errMsg);
                loadNext();
            }
        });
        splashAd.load();
    }

}
