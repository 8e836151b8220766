/*
 * Loads and shows a full screen video ad through TTAdNative as a bidding source. getBiddingToken2
 * supplies the bidding token. Once onWinnerReady is called, the ad is loaded, its download and
 * interaction listeners are attached, and IAdListener.onAdLoaded fires. doShow later plays the
 * stored ad, and getAdvertisersInformation reads details out of it by reflection; both depend on
 * the ad from a successful load, stored in fullScreenAd.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.obraren.sceneadsdk.adcore.ad.controller.VideoAdFloatController;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.AppDownloadListener;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class TtFullScreenVideoLoader extends BiddingAdLoader {

    private TTFullScreenVideoAd fullScreenAd;
    /**
     * Built when the ad loads and attached again in doShow before each show.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public TtFullScreenVideoLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionId, IAdListener listener, AdWorkerParams params, String sceneId) {
        super(context, adSource, positionId, listener, params, sceneId);
    }

    @Override
    protected String getBiddingToken2() {
        // Builds a fresh ad slot for the token, the same way onWinnerReady builds one for the
        // load.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
    }

    @Override
    protected void onWinnerReady() {
        TTAdNative adNative = createTtAdNative();
        adNative.loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.loge(AD_LOG_TAG, toString() + StringDecryptor.decryptStringAlt("") + sceneAdId + StringDecryptor.decryptStringAlt("") + positionId + StringDecryptor.decryptStringAlt("") + code + StringDecryptor.decryptStringAlt("") + message);
                // On failure the next source is tried and the failure is recorded with its code
                // and message.
                loadNext();
                loadFailStat(code + StringDecryptor.decryptStringAlt("") + message);
            }
            @Override
            public void onFullScreenVideoCached() {
                // Only this no-argument cached callback logs; the overload taking the ad is empty.
                LogUtils.logi(AD_LOG_TAG, toString() + StringDecryptor.decryptStringAlt(""));
            }
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
            }
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogUtils.logi(AD_LOG_TAG, toString() + StringDecryptor.decryptStringAlt("") + sceneAdId + StringDecryptor.decryptStringAlt("") + positionId);
                fullScreenAd = ad;

                // The request id and download listener are applied before the interaction
                // listener, so they are in place before onAdLoaded is sent.
                applyCsjRequestId(fullScreenAd.getMediaExtraInfo());
                fullScreenAd.setDownloadListener(new AppDownloadListener(TtFullScreenVideoLoader.this));
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + sceneAdId + StringDecryptor.decryptStringAlt("") + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // Shows the float tip with the params' video tips, or an empty tip when
                        // params is null.
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                        if (adListener != null) {
                            // Closing sends onRewardFinish before onAdClosed, so listeners see the
                            // reward as finished even when onVideoComplete did not fire, for
                            // example after a skip.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        // The float tip shown in onAdShow is hidden here, not on close.
                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                };
                fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        // Does nothing, not even a failure report, when no ad has loaded or no activity is given.
        if (fullScreenAd == null || activity == null) {
            return;
        }
        // Re-attaches the listener built at load time so the callbacks above are in place for this
        // show.
        fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
        fullScreenAd.showFullScreenVideoAd(activity);
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Reads a private field of the SDK ad object and calls a method on its value
        Field declaredField = fullScreenAd.getClass().getDeclaredField(StringDecryptor.decryptStringAlt(""));
        declaredField.setAccessible(true);
        Object fieldValue = declaredField.get(fullScreenAd);

        Method infoMethod = fieldValue.getClass().getDeclaredMethod(StringDecryptor.decryptStringAlt(""));
        // The method's return value is cast to JSONObject, so any other return type throws
        // ClassCastException.
        return (JSONObject) infoMethod.invoke(fieldValue);
    }
}
