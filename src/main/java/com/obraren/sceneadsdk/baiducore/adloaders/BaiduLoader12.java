/*
 * Loads one Baidu feed (native) ad for this loader's positionId and shows it through the shared
 * native rendering path. loadAfterInit sends a request with default parameters. On success it
 * keeps the first NativeResponse and, for bidding sources, records its ECPM as this source's
 * price. It also preloads video material for style-37 responses, wraps the response in
 * BaiduNativeAd as nativeAdData and fires onAdLoaded. Every failure path records a stat and calls
 * loadNext. The stored response is later told about the bidding outcome: biddingFail on a lost
 * auction, biddingSuccess when a bidding ad is shown.
 */
package com.obraren.sceneadsdk.baiducore.adloaders;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListenerProxy;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.util.List;

import unnamed.BaiduNativeAd;

public class BaiduLoader12 extends BaiduBaseLoader {
    /**
     * Built once in the constructor from context and the positionId that the super constructor has
     * already set.
     */
    private BaiduNativeManager nativeManager;
    /**
     * Holds the first response of the last non-empty load and stays null until then, which is why
     * both bidding callbacks check it for null.
     */
    private NativeResponse nativeResponse;

    public BaiduLoader12(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adConfigItem, IAdListener adListener, AdWorkerParams params, String taskId) {
        super(context, adSource, adConfigItem, adListener, params, taskId);
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader winLoader) {
        super.biddingECPMLoss(winLoader);
        // The loss is reported to Baidu only when a response was loaded; a loader whose request
        // failed has nothing to report.
        if (nativeResponse != null) {
            String biddingFailReason = getBiddingFailReason();
            LogUtils.logd(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + getSource().getSourceType() + StringDecryptor.decryptStringAlt("") + positionId + StringDecryptor.decryptStringAlt("") + biddingFailReason);
            nativeResponse.biddingFail(biddingFailReason);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        if (nativeAdData != null) {
            // The listener is wrapped before renderNativeView runs, so the show event passes
            // through this proxy. A win is reported only for bidding sources, using the response's
            // own ECPM level string.
            nativeAdData.setAdListener(new SimpleAdListenerProxy(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if (isBiddingSource() && nativeResponse != null) {
                        LogUtils.logd(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + getSource().getSourceType() + StringDecryptor.decryptStringAlt("") + positionId + StringDecryptor.decryptStringAlt("") + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        // Assigned before renderNativeView, which runs next in this same call.
        adStyle = 2;
        renderNativeView();
    }

    @Override
    protected void loadAfterInit() {
        // Nothing is set on the builder, so the request uses default parameters.
        RequestParameters.Builder builder = new RequestParameters.Builder();
        RequestParameters requestParameters = builder.build();

        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                // A null list and an empty list both count as no fill and fall to the else branch.
                if (list != null && list.size() != 0) {
                    // Only the first response is used; any further entries are ignored.
                    nativeResponse = list.get(0);
                    if (isBiddingSource()) {
                        // The price is converted with parseEcpm and stored before onAdLoaded
                        // fires, so it is already set when the load is announced.
                        double ecpmLevel = parseEcpm(nativeResponse.getECPMLevel());
                        setCurADSourceEcpmPrice(ecpmLevel);
                    }

                    // 样式类型 37 为视频素材，需要预加载视频
                    if (nativeResponse.getStyleType() == 37) {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                        // Both branches wrap the response the same way. The video branch also
                        // casts the response to XAdNativeResponse to start preloading, which
                        // relies on style-37 responses being of that type.
                        nativeAdData = new BaiduNativeAd(context, nativeResponse, adListener);
                        ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                    } else {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                        nativeAdData = new BaiduNativeAd(context, nativeResponse, adListener);
                    }

                    // onAdLoaded fires only after nativeAdData is assigned, so a show triggered
                    // from this callback finds the wrapper ready.
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    // No fill is treated like an error: the failure is recorded and the next
                    // loader is tried.
                    loadFailStat(StringDecryptor.decryptStringAlt(""));
                    loadNext();
                }
            }

            @Override
            public void onNativeFail(int errorCode, String message) {
                // The error code and message are joined into one string that is used both for the
                // log and for the failure stat.
                String errorMsg = errorCode + StringDecryptor.decryptStringAlt("") + message;
                LogUtils.loge(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + errorMsg);
                loadFailStat(errorMsg);
                loadNext();
            }

            @Override
            public void onNoAd(int errorCode, String message) {
                // A no-ad result is handled the same way as onNativeFail.
                String errorMsg = errorCode + StringDecryptor.decryptStringAlt("") + message;
                LogUtils.loge(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + errorMsg);
                loadFailStat(errorMsg);
                loadNext();
            }

            @Override
            public void onLpClosed() {
                // Only logs; adListener is not told the landing page closed.
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
            }

            @Override
            public void onVideoDownloadSuccess() {
                // Video download results are only logged and do not change the load outcome that
                // was already reported.
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
            }
        });
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Reports this loader as the FEED source type.
        return AdSourceType.FEED;
    }

}
