/*
 * Interstitial loader for express-rendered ads on top of BiddingAdLoader. getBiddingToken2 asks
 * the SDK ad manager for a token using the slot from buildAdSlot. onWinnerReady then loads one ad
 * for positionId, passing bidId when present, keeps the first result, attaches download and
 * interaction listeners and renders it. adListener hears of a loaded ad only after rendering
 * succeeds, while load or render failures fall through to loadNext. doShow displays the stored ad,
 * destroy releases it, and getAdvertisersInformation reads details out of the ad object by
 * reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.AppDownloadListener;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * 头条 插屏广告
 */
public class ToutiaoInteractionAdLoader extends BiddingAdLoader {
    /**
     * Stays null until a load callback returns a non-empty list, and is reset in destroy. doShow
     * and getAdvertisersInformation both depend on it.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Read once from the config item. calcExpressWidth uses it to choose the express view height.
     */
    private int adStyle;

    public ToutiaoInteractionAdLoader(Context context, AdSource adSource,
                                      PositionConfigBean.PositionConfigItem adConfigItem,
                                      IAdListener adListener, AdWorkerParams adWorkerParams,
                                      String lastAdId) {
        super(context, adSource, adConfigItem, adListener, adWorkerParams, lastAdId);
        adStyle = adConfigItem.getAdStyle();
    }

    @Override
    protected String getBiddingToken2() {
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 2);
    }

    @Override
    public void destroy() {
        // The base class is torn down first, then the SDK ad is destroyed and dropped so it cannot
        // be shown afterwards.
        super.destroy();
        if (this.expressAd != null) {
            this.expressAd.destroy();
            this.expressAd = null;
        }
    }


    @Override
    protected void doShow(Activity activity) {
        // Showing is silently skipped when no ad has loaded or no activity is given.
        if (this.expressAd != null && activity != null) {
            this.expressAd.showInteractionExpressAd(activity);
        }
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // getDeclaredField looks only at the runtime class itself, not its superclasses. A missing
        // field throws, and so does a null expressAd, and the declared Throwable leaves handling
        // to the caller.
        Field innerField = expressAd.getClass().getDeclaredField(StringDecryptor.decryptStringAlt(""));
        innerField.setAccessible(true);
        Object innerObject = innerField.get(expressAd);

        // The no-argument method is invoked without setAccessible, and its result is cast straight
        // to JSONObject.
        Method infoMethod = innerObject.getClass().getDeclaredMethod(StringDecryptor.decryptStringAlt(""));
        JSONObject invoke = (JSONObject) infoMethod.invoke(innerObject);
        return invoke;

    }


    @Override
    protected void onWinnerReady() {
        AdSlot.Builder slotBuilder = new AdSlot.Builder()
                .setCodeId(this.positionId)
                .setSupportDeepLink(true)
                .setAdCount(1);
        // The height follows adStyle: style 52 gives 350, 53 gives 350/2*3 = 525, 54 gives 350/3*2
        // = 116*2 = 232 because the integer division runs first, and any other style gives 0.
        int expressWidth = 350;
        int expressHeight = calcExpressWidth(expressWidth);
        slotBuilder.setExpressViewAcceptedSize(expressWidth, expressHeight);
        slotBuilder.setImageAcceptedSize(640, 320);
        // Without a bid id the slot is loaded as a plain request rather than tied to a bid.
        if (!TextUtils.isEmpty(this.bidId)) {
            slotBuilder.withBid(this.bidId);
        }

        createTtAdNative().loadInteractionExpressAd(slotBuilder.build(), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtils.loge(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + i + StringDecryptor.decryptStringAlt("") + s);
                // The failure is recorded with code and message before the next source is tried.
                loadFailStat(i + StringDecryptor.decryptStringAlt("") + s);
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // An empty result moves on to the next source but, unlike onError, records no
                // failure stat.
                if (list == null || list.size() == 0) {
                    loadNext();
                    return;
                }

                // Only the first ad is used, matching the ad count of 1 requested above.
                expressAd = list.get(0);
                applyCsjRequestId(expressAd.getMediaExtraInfo());
                expressAd.setDownloadListener(new AppDownloadListener(ToutiaoInteractionAdLoader.this));
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                        if (null != adListener) {
                            adListener.onAdClicked();
                        }
                    }



                    @Override
                    public void onAdDismiss() {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                        if (null != adListener) {
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                        if (null != adListener) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String s, int code) {
                        // A render failure also skips the failure stat and goes straight to the
                        // next source.
                        LogUtils.loge(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + s);
                        loadNext();
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Loaded is reported here rather than in onNativeExpressAdLoad, so
                        // listeners only hear of an ad whose view rendered.
                        if (null != adListener) {
                            adListener.onAdLoaded();
                        }
                    }
                });
                // Rendering is what later triggers onRenderSuccess or onRenderFail.
                expressAd.render();
            }
        });
    }

    /**
     * Despite the name, this returns the height to pair with the given width.
     */
    private int calcExpressWidth(int expressWidth) {
        if (adStyle == 52) {
            return expressWidth;
        } else if (adStyle == 53) {
            return expressWidth / 2 * 3;
        } else if (adStyle == 54) {
            return expressWidth / 3 * 2;
        }
        return 0;
    }

}
