/*
 * Loads one template-rendered banner through the TTAdSdk express API and places it in the banner
 * container from the worker params. onWinnerReady requests the ad sized to the container width,
 * stores it in expressAd and renders it. onRenderSuccess keeps the rendered view and its pixel
 * size. doShow later binds the dislike callback and adds that view once, inside a new centred
 * FrameLayout in the container. Load errors, empty results and render failures call loadNext;
 * destroy releases expressAd.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

// 穿山甲banner(模板渲染)
public class TtExpressBannerAd extends BiddingAdLoader {

    /**
     * Set only after a successful load in onWinnerReady and cleared by destroy; doShow and
     * getAdvertisersInformation treat null as no ad.
     */
    private TTNativeExpressAd expressAd;

    /**
     * The view from onRenderSuccess; it stays null until rendering succeeds, so doShow adds
     * nothing before that.
     */
    private View expressView;
    // banner广告的宽高
    private int expressWidth;
    /**
     * Pixel size converted from the dp values given to onRenderSuccess; it is zero until then,
     * which makes doShow fall back to the view's own layout.
     */
    private int expressHeight;

    public TtExpressBannerAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String adTag) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, adTag);
    }

    @Override
    protected String getBiddingToken2() {
        return TTAdSdk.getAdManager().getBiddingToken(buildBiddingAdSlot(), true, 5);
    }

    @Override
    public void destroy() {
        // super.destroy runs first, then the express ad is destroyed and dropped so later calls
        // see null.
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    protected void doShow(Activity activity) {

        if (activity == null) {
            LogUtils.loge(AD_LOG_TAG, StringDecryptor.decrypt(""));
            return;
        }

        if (expressAd != null) {
            // The dislike callback is bound to the activity passed to this doShow call.
            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {

                }

                // Picking a dislike option detaches the ad view from its parent and reports
                // onAdClosed; onShow and onCancel do nothing.
                @Override
                public void onSelected(int i, String s, boolean b) {
                    if (expressAd != null) {
                        // 关闭广告则移除广告视图
                        ViewUtils.removeParent(expressAd.getExpressAdView());
                    }
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }

        // 渲染成功且尚未添加过的广告视图才添加到banner容器中
        if (expressView != null && expressView.getParent() == null) {

            // Only a rendered view with no parent is added, since Android refuses to add a view
            // that already has a parent; without a container there is nowhere to place it, so
            // showing stops.
            if (params == null || params.getBannerContainer() == null) {
                return;
            }

            ViewGroup bannerContainer = params.getBannerContainer();
            FrameLayout.LayoutParams bannerContainerLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);


            // The wrapper FrameLayout is added full-width, wrap-content and centred, and the ad
            // view goes inside it.
            FrameLayout adLayout = new FrameLayout(activity);
            bannerContainerLP.gravity = Gravity.CENTER;
            bannerContainer.addView(adLayout, bannerContainerLP);


            // 如果获取到了banner广告大小，则按此大小设置
            if (expressWidth > 0 && expressHeight > 0) {
                // Example: if render reported 320x50 dp, a density-2 screen lays the view out at
                // 640x100 px, centred; if either size is 0, the view is added with default params.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(expressWidth, expressHeight);
                lp.gravity = Gravity.CENTER;

                adLayout.addView(expressView, lp);
            } else {
                adLayout.addView(expressView);
            }
        }
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Returns null when no ad has loaded yet.
        if (expressAd == null) {
            return null;
        }
        // Reads a private field of the loaded ad by reflection and calls a no-argument method on
        // its value; any missing member or failure propagates, as the signature allows Throwable.
        Field adField = expressAd.getClass().getDeclaredField(StringDecryptor.decrypt(""));
        adField.setAccessible(true);
        Object adData = adField.get(expressAd);
        Method infoMethod = adData.getClass().getDeclaredMethod(StringDecryptor.decrypt(""));
        JSONObject invoke = (JSONObject) infoMethod.invoke(adData);
        return invoke;
    }

    @Override
    protected void onWinnerReady() {

        // 请求时的宽度设置为banner container的宽度，等待渲染完成后再设置一次banner的大小
        int left = 320;
        // The 320 dp default stays when the container is missing or not yet measured, which gives
        // a width of 0.
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup bannerContainer = params.getBannerContainer();
            // Example: a container 1080 px wide with 24 px padding on each side gives 1032 px,
            // which at density 3 becomes 344 dp.
            int width = bannerContainer.getWidth() - bannerContainer.getPaddingLeft() - bannerContainer.getPaddingRight();
            // 单位dp
            if (width > 0) {
                left = PxUtils.px2dip(width);
            }
        }

        // Only the width is set to the container here; the size actually used for layout comes
        // back later in onRenderSuccess.
        AdSlot.Builder slotBuilder = new AdSlot.Builder().setCodeId(positionId).setSupportDeepLink(true).setAdCount(1)
                // setExpressViewAcceptedSize: 要求传入的单位是dp，所以需要px转dp
                .setExpressViewAcceptedSize(left, 0)
                .setImageAcceptedSize(640, 320);

        if (!TextUtils.isEmpty(bidId)) {
            // When bidding produced a bid id, the load is tied to that bid; otherwise a plain load
            // is made.
            slotBuilder.withBid(bidId);
        }

        createTtAdNative().loadNativeExpressAd(slotBuilder.build(), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, final String errorMsg) {
                // The code and message are joined with a decrypted separator for the failure stat,
                // then the next source is tried.
                loadFailStat(code + StringDecryptor.decrypt("") + errorMsg);
                LogUtils.loge(AD_LOG_TAG, StringDecryptor.decrypt("") + code + StringDecryptor.decrypt("") + errorMsg);
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result moves straight to the next source without recording a
                // failure stat.
                if (ads == null || ads.isEmpty()) {
                    loadNext();
                    return;
                }

                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                // banner广告只请求一个
                expressAd = ads.get(0);
                // 设置csj返回的RequestId
                applyCsjRequestId(expressAd.getMediaExtraInfo());

                // 设置监听
                expressAd.setDownloadListener(new AppDownloadListener(TtExpressBannerAd.this));
                // The listeners are attached before render() is called, so the render callbacks
                // below reach this object.
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        LogUtils.loge(AD_LOG_TAG, StringDecryptor.decrypt("") + msg);
                        loadFailStat(code + StringDecryptor.decrypt("") + msg);
                        // 模板渲染失败后换源
                        loadNext();
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // onAdLoaded is reported only after rendering succeeds, not at network
                        // load, so expressView is already set when the host learns the ad is
                        // loaded.
                        expressView = view;
                        expressWidth = PxUtils.dip2px(width);
                        expressHeight = PxUtils.dip2px(height);
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }
                });

                // Starts template rendering; the outcome arrives in onRenderSuccess or
                // onRenderFail.
                expressAd.render();
            }
        });
    }
}
