/*
 * Loads a full-screen video ad through the TTAdSdk API for a bidding loader. getBiddingToken2
 * fetches a token for the slot from buildAdSlot. onWinnerReady requests the ad and attaches bidId
 * when one is present. On load, the ad is stored in fullScreenAd, given download and interaction
 * listeners, and reported to adListener. doShow plays the stored ad and does nothing before a load
 * succeeds. Interaction callbacks are relayed to adListener and show or hide the floating video
 * tip, while a load error logs, calls loadNext and records a failure stat.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.obraren.sceneadsdk.adcore.ad.controller.VideoAdFloatController;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.AppDownloadListener;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class FullVideoAdLoader extends BiddingAdLoader {
    private TTFullScreenVideoAd fullScreenAd;

    public FullVideoAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adSourceId, IAdListener baseAdListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, adSourceId, baseAdListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected String getBiddingToken2() {
        // The token comes from the ad manager for the slot buildAdSlot returns, with true and 8
        // passed straight through to getBiddingToken.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
    }

    @Override
    protected void doShow(Activity activity) {
        // fullScreenAd stays null until onFullScreenVideoAdLoad runs, so a show before that or
        // without an Activity is silently skipped.
        if (fullScreenAd != null && activity != null) {
            fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    protected void onWinnerReady() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1);
        // bidId is attached only when it is non-empty, so a request without a bid id carries no
        // bid.
        if (!TextUtils.isEmpty(bidId)) {
            builder.withBid(bidId);
        }
        // 创建广告位
        AdSlot adSlot = builder.build();

        // loadFullScreenVideoAd 请求广告
        createTtAdNative().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.loge(AD_LOG_TAG, toString() + StringDecryptor.decryptStringAlt("") + sceneAdId + StringDecryptor.decryptStringAlt("") + positionId + StringDecryptor.decryptStringAlt("") + code + StringDecryptor.decryptStringAlt("") + message);
                // Here loadNext runs before the failure stat is recorded.
                loadNext();
                loadFailStat(code + StringDecryptor.decryptStringAlt("") + message);
            }

            // This overload does nothing; the ad is taken and wired up in onFullScreenVideoAdLoad.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogUtils.logi(AD_LOG_TAG, toString() + StringDecryptor.decryptStringAlt("") + sceneAdId + StringDecryptor.decryptStringAlt("") + positionId);
                // Stored before the listeners are attached, so doShow and
                // getAdvertisersInformation work on this ad.
                fullScreenAd = ad;

                applyCsjRequestId(fullScreenAd.getMediaExtraInfo());


                // Download events go to an AppDownloadListener bound to this loader.
                fullScreenAd.setDownloadListener(new AppDownloadListener(FullVideoAdLoader.this));
                fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + sceneAdId + StringDecryptor.decryptStringAlt("") + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }

                        // Shows params' video tips in the floating tip, or an empty string when
                        // params is null; onVideoComplete hides the tip again.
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
                            // Every close sends onRewardFinish and then onAdClosed, whether the
                            // video finished or was skipped.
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

                        // The tip is hidden only here on completion; the skip and close callbacks
                        // do not hide it.
                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                });
                // onAdLoaded fires only after both listeners are attached, so the show callbacks
                // are in place before a caller can show the ad.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.logi(AD_LOG_TAG, toString() + StringDecryptor.decryptStringAlt(""));

            }
        });

    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Reads a declared field of the ad object by reflection, then calls a no-argument declared
        // method on that field's value and casts the result to JSONObject. A null fullScreenAd, a
        // missing field or method, or a result of another type throws to the caller, as the
        // Throwable in the signature allows.
        Field field = fullScreenAd.getClass().getDeclaredField(StringDecryptor.decryptStringAlt(""));
        field.setAccessible(true);
        Object object = field.get(fullScreenAd);

        Method m = object.getClass().getDeclaredMethod(StringDecryptor.decryptStringAlt(""));
        return (JSONObject) m.invoke(object);
    }

    @Override
    protected boolean isVideo() {
        return true;
    }
}
