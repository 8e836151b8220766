/*
 * Loads one express banner through TTAdSdk once bidding chooses this loader, and shows it in the
 * banner container from the worker params. onWinnerReady sizes the slot from the container, loads,
 * keeps the first ad, attaches listeners and renders it. onAdLoaded is sent only after rendering
 * succeeds, and a load error or render failure hands off through loadNext. doShow adds the
 * rendered view; the dislike callback removes it and reports the ad as closed. expressAd is the
 * state these steps share, and onDestroy frees it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.AppDownloadListener;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.utils.common.ViewUtils;
import com.obraren.sceneadsdk.adcore.utils.graphics.PxUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;

/**
 * description ：字节跳动Banner广告加载器
 */
public class TtBannerAd extends BiddingAdLoader {

    /**
     * Height passed to setExpressViewAcceptedSize; it stays 0 unless something assigns it.
     */
    protected int adHeight = 0;

    private TTNativeExpressAd expressAd;

    public TtBannerAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String posId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, posId);
    }

    @Override
    protected String getBiddingToken2() {
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 1);
    }

    @Override
    protected void doShow(Activity activity) {
        // Returns early when no ad is loaded, when the ad view already has a parent
        // (ViewGroup.addView throws for such a view), or when there is no container.
        if (expressAd == null || expressAd.getExpressAdView().getParent() != null || params == null
                || params.getBannerContainer() == null) {
            return;
        }
        expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // onDestroy may already have released the ad by the time the user picks a dislike
                // option.
                if (expressAd != null) {
                    ViewUtils.removeParent(expressAd.getExpressAdView());
                }
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }
        });
        params.getBannerContainer().addView(expressAd.getExpressAdView());
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Reads a declared field of the ad's concrete class by reflection and invokes a
        // no-argument method declared on its value; a null expressAd, a missing member or a result
        // that is not a JSONObject throws to the caller.
        Field field = expressAd.getClass().getDeclaredField(StringDecryptor.decryptStringAlt(""));
        field.setAccessible(true);

        Object fieldValue = field.get(expressAd);
        Object object = fieldValue.getClass().getDeclaredMethod(StringDecryptor.decryptStringAlt("")).invoke(fieldValue);
        return (JSONObject) object;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the SDK ad and drops the reference, so doShow and the dislike callback see null
        // afterward.
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    protected void onWinnerReady() {
        // Stays 320 when there is no container or it has no laid-out width yet; otherwise the
        // content width, e.g. 1080 px minus 30 px padding on each side = 1020 px, is converted
        // with PxUtils.px2dip.
        int adSpaceWidth = 320;

        if (params != null && params.getBannerContainer() != null) {
            ViewGroup bannerContainer = params.getBannerContainer();
            int contentWidth = bannerContainer.getWidth() - bannerContainer.getPaddingLeft() - bannerContainer.getPaddingRight();
            if (contentWidth > 0) {
                adSpaceWidth = PxUtils.px2dip(contentWidth);
            }
        }

        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(adSpaceWidth, adHeight)
                .setImageAcceptedSize(640, 320);

        // The bid ID is attached only when bidding produced one.
        if(!TextUtils.isEmpty(this.bidId)){
            builder.withBid(this.bidId);
        }

        createTtAdNative().loadBannerExpressAd(builder.build(), new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int i, String s) {
                // The error code and message are joined into one failure reason before the next
                // source is tried.
                loadFailStat(i + StringDecryptor.decryptStringAlt("") + s);
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // An empty result returns without calling loadNext or any listener.
                if (list == null || list.size() == 0) {
                    return;
                }

                expressAd = list.get(0);
                applyCsjRequestId(expressAd.getMediaExtraInfo());

                expressAd.setDownloadListener(new AppDownloadListener(TtBannerAd.this));
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt( ""));
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        // The click and show-notification flags are reset each time the ad is
                        // shown, before the listener is told.
                        TtBannerAd.this.mIsClick = false;
                        TtBannerAd.this.mIsNotifyShowEvent = false;

                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        // A render failure is handled like a load failure and moves on to the next
                        // source.
                        loadNext();
                        LogUtils.loge(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        // Readiness is reported only once the view has rendered, not when the ad
                        // data first arrives.
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                    }
                });
                expressAd.render();
            }
        });
    }
}
