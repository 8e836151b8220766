/*
 * Bidding loader for a TTAdSdk express draw-feed ad. onWinnerReady builds an AdSlot sized to the
 * banner container (or the screen), attaches the bid id when one exists, and loads one ad. It then
 * wires that ad's callbacks and calls render. adListener.onAdLoaded fires only after a successful
 * render. Load errors, empty results and render failures all go to loadNext. doShow attaches the
 * rendered view to the banner container. getAdvertisersInformation reads advertiser data from the
 * loaded ad by reflection. destroy releases the ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.AppDownloadListener;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.utils.graphics.PxUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class TTExpressAdLoader extends BiddingAdLoader {
    /**
     * Holds the first ad from the last successful load. doShow and getAdvertisersInformation read
     * it; destroy clears it.
     */
    TTNativeExpressAd expressAd;

    public TTExpressAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String adId) {
        super(context, adSource, positionConfigItem, adListener, params, adId);
    }

    @Override
    protected String getBiddingToken2() {
        // The token is requested for the slot built by buildAdSlot.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 9);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The null check lets destroy run before any load or more than once.
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // The view is added only if it has no parent. Android's addView throws
        // IllegalStateException for a view that is already attached.
        if (expressAd != null && expressAd.getExpressAdView().getParent() == null && params != null && params.getBannerContainer() != null) {
            params.getBannerContainer().addView(expressAd.getExpressAdView());
        }
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Goes two superclasses up from the ad's runtime class to read a declared field, then
        // invokes a no-argument declared method on that value. A missing member throws, and the
        // exception is passed to the caller.
        Field field = expressAd.getClass().getSuperclass().getSuperclass().getDeclaredField(StringDecryptor.decryptStringAlt(""));
        field.setAccessible(true);
        Object o = field.get(expressAd);
        Method advertisersInformation = o.getClass().getDeclaredMethod(StringDecryptor.decryptStringAlt(""));
        return (JSONObject) advertisersInformation.invoke(o);
    }

    @Override
    protected void onWinnerReady() {
        // Starts from the screen size. The container size replaces it only when both dimensions
        // are positive; for example, a container measuring 1080 by 0 before layout keeps the
        // screen size.
        int adWidth = ScreenUtils.getAppScreenWidth();
        int adHeight = ScreenUtils.getAppScreenHeight();
        if (params != null && params.getBannerContainer() != null) {

            int width = params.getBannerContainer().getWidth();
            int height = params.getBannerContainer().getHeight();
            if (width > 0 && height > 0) {
                adWidth = width;
                adHeight = height;
            }
        }
        // The express view size goes through px2dip, because the slot expects dp, while the image
        // size is given in raw pixels. setAdCount(1) matches taking only ads.get(0) below.
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(PxUtils.px2dip(adWidth), PxUtils.px2dip(adHeight)) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(adWidth, adHeight)
                .setOrientation(
                        1);// 期望视频的播放方向
        // A bid id is attached only when the bidding step produced one.
        if (!TextUtils.isEmpty(bidId)) {
            adSlotBuilder.withBid(bidId);
        }
        AdSlot adSlot = adSlotBuilder.build();
        //请求广告，对请求回调的广告作渲染处理
        createTtAdNative()
                .loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // Logs the failure, records a fail stat with the code and message, and
                        // moves on to the next source.
                        LogUtils.loge(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + code + StringDecryptor.decryptStringAlt("") + message);
                        loadFailStat(code + StringDecryptor.decryptStringAlt("") + message);
                        loadNext();
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // An empty or null list moves on to the next source without recording a
                        // fail stat.
                        if (ads == null || ads.size() == 0) {
                            loadNext();
                        } else {
                            expressAd = ads.get(0);
                            // The ad's media extra info is passed to applyCsjRequestId.
                            applyCsjRequestId(expressAd.getMediaExtraInfo());
                            expressAd.setCanInterruptVideoPlay(true);
                            // Download callbacks are routed back to this loader through
                            // AppDownloadListener.
                            expressAd.setDownloadListener(new AppDownloadListener(TTExpressAdLoader.this));

                            expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                                @Override
                                public void onAdClicked(View view, int type) {
                                    if (adListener != null) {
                                        adListener.onAdClicked();
                                    }
                                }

                                @Override
                                public void onAdShow(View view, int type) {
                                    if (adListener != null) {
                                        adListener.onAdShowed();
                                    }
                                }

                                @Override
                                public void onRenderFail(View view, String msg, int code) {
                                    LogUtils.loge(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + msg);
                                    // A render failure moves to the next source first, then
                                    // records the fail stat with its code and message.
                                    loadNext();
                                    loadFailStat(code + StringDecryptor.decryptStringAlt("") + msg);
                                }

                                @Override
                                public void onRenderSuccess(View view, float width, float height) {
                                    // Reporting loaded only after rendering means doShow has a
                                    // ready view to attach.
                                    if (adListener != null) {
                                        adListener.onAdLoaded();
                                    }
                                }
                            });
                            // render leads to exactly one of the onRenderSuccess or onRenderFail
                            // callbacks set above.
                            expressAd.render();
                        }

                    }
                });
    }
}
