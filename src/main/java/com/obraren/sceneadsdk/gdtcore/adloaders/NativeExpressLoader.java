/*
 * Loads and shows one template-rendered native ad from the GDT SDK inside the host's banner
 * container, as a loader in the base-class bidding flow. onWinnerReady sizes the ad to the
 * container and requests it. Its listener stores the returned view in expressAdView, records the
 * eCPM and signals onAdLoaded, or falls through to loadNext when nothing fills. doShow renders and
 * attaches that view. The win, loss and advertiser-information hooks all act on the same stored
 * view, so they do nothing, or throw, until a load has succeeded.
 */
package com.obraren.sceneadsdk.gdtcore.adloaders;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.obraren.sceneadsdk.adcore.ad.controller.RemoveListenerHelper;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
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
 * 广点通模板
 */

public class NativeExpressLoader extends GdtRewardVideoBaseLoader {

    /**
     * Set only by onADLoaded and null until the first fill. Every override here checks it for null
     * except getAdvertisersInformation.
     */
    private NativeExpressADView expressAdView;

    public NativeExpressLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, listener, params, sceneAdId);
    }

    /**
     * Given to RemoveListenerHelper.attach together with the banner frame, so the SDK view is
     * destroyed whenever that helper invokes the callback.
     */
    private void destroyAdView() {
        if (expressAdView != null) {
            expressAdView.destroy();
        }
    }

    @Override
    protected void sendWinNotification() {
        if (expressAdView != null) {
            expressAdView.sendWinNotification(winnerEcpm);
        }
    }


    @Override
    protected void doShow(Activity activity) {
        // The getParent check stops a second call from adding the same view again, since a view
        // can have only one parent. Nothing is shown when no banner container was supplied.
        if (expressAdView != null && expressAdView.getParent() == null && params != null && params.getBannerContainer() != null) {
            ViewGroup gdtContainer = params.getBannerContainer();
            expressAdView.render();
            FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The ad gets its own centered frame that spans the container's width, so the ad view
            // keeps its own size and sits centered inside it.
            FrameLayout banner = new FrameLayout(activity);
            bannerParams.gravity = Gravity.CENTER;
            gdtContainer.addView(banner, bannerParams);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            banner.addView(expressAdView, layoutParams);
            //关闭banner广告
            RemoveListenerHelper.attach(banner, expressAdView, this::destroyAdView);
        }
    }

    @Override
    protected void reportLoss(String ecpm, int type) {
        if (expressAdView != null) {
            LogUtils.logd(AD_LOG_TAG, StringDecryptor.decryptString("") + getSource().getSourceType() + StringDecryptor.decryptString("")
                    + positionId + StringDecryptor.decryptString("") + ecpm + StringDecryptor.decryptString("") + type);
            // Forwards the loss reason type and the winning eCPM text to the SDK, with the middle
            // argument fixed at 1.
            expressAdView.sendLossNotification(type, 1, ecpm);
        }
    }

    /**
     * Walks private fields of the SDK view by reflection, each named by a decrypted string, then
     * invokes a method on the innermost object to get its JSON. It needs a loaded expressAdView,
     * and any missing field or method is thrown to the caller.
     */
    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        //通过反射获取广告主信息
        Field field = expressAdView.getClass().getDeclaredField(StringDecryptor.decryptString(""));
        field.setAccessible(true);
        Object adViewImpl = field.get(expressAdView);
        // The next field is looked up on the class two levels above the implementation, since
        // getDeclaredField sees only fields declared on that exact class. Returns null when that
        // ancestor does not exist.
        Class<?> clazz = adViewImpl.getClass().getSuperclass().getSuperclass();
        if (clazz == null) {
            return null;
        }
        field = clazz.getDeclaredField(StringDecryptor.decryptString(""));
        field.setAccessible(true);
        Object adModel = field.get(adViewImpl);
        field = adModel.getClass().getDeclaredField(StringDecryptor.decryptString(""));
        field.setAccessible(true);
        Object adInfo = field.get(adModel);

        Method method = adInfo.getClass().getDeclaredMethod(StringDecryptor.decryptString(""));
        return (JSONObject) method.invoke(adInfo);
    }

    @Override
    protected void onWinnerReady() {
        NativeExpressAD.NativeExpressADListener expressADListener = new NativeExpressAD.NativeExpressADListener() {

            @Override
            public void onADLoaded(List<NativeExpressADView> ads) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptString(""));
                // A null or empty list counts as no fill and moves on to the next source.
                if (ads == null || ads.isEmpty()) {
                    loadNext();
                    return;
                }
                // Only the first view is used, which matches the request for a single ad made
                // through loadAD(1).
                expressAdView = ads.get(0);
                AdData adData = expressAdView.getBoundData();
                if (adData != null) {
                    // The price is set before loadSucceed and onAdLoaded, so listeners already see
                    // the bid value.
                    updateEcpmPrice(adData.getECPM(),adData.getECPMLevel());
                }
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView adView) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptString(""));
            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptString(""));
            }

            @Override
            public void onADExposure(NativeExpressADView adView) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptString(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked(NativeExpressADView adView) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptString(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADClosed(NativeExpressADView adView) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptString(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptString(""));
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView adView) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptString(""));
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView adView) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptString(""));
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptString(""));
                // Reports the failure, tries the next source, then records the error code and
                // message as the failure statistic.
                sendReportUrl("", 0, 3);
                loadNext();
                loadFailStat(adError.getErrorCode() + StringDecryptor.decryptString("") + adError.getErrorMsg());
            }
        };
        ContextWrapper targetAdContext = application;
        if (currentActivity != null) {
            targetAdContext = currentActivity;
        }
        // The width in dp defaults to 320 and otherwise matches the container's inner width. For
        // example, a 1080-px container with 30-px side padding on a density-3 screen gives 1020
        // px, or 340 dp. The SDK sets the height.
        int nativeWidth = 320;
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup container = params.getBannerContainer();
            int expW = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
            // A container that has not been laid out yet reports width 0, so the default is kept.
            if (expW > 0) {
                nativeWidth = SizeUtils.px2dp(expW);
            }
        }
        NativeExpressAD nativeExpressAD;
        // When an s2s ad id is present it goes to the SDK's longer constructor; otherwise a plain
        // position request is made.
        if (TextUtils.isEmpty(s2sAdId)) {
            nativeExpressAD = new NativeExpressAD(targetAdContext, new com.qq.e.ads.nativ.ADSize(nativeWidth, com.qq.e.ads.nativ.ADSize.AUTO_HEIGHT)
                    , positionId, expressADListener);
        } else {
            nativeExpressAD = new NativeExpressAD(targetAdContext, new com.qq.e.ads.nativ.ADSize(nativeWidth, com.qq.e.ads.nativ.ADSize.AUTO_HEIGHT)
                    , positionId, expressADListener, s2sAdId);
        }
        // Videos in the ad start muted under autoplay policy 0.
        VideoOption option = new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build();
        nativeExpressAD.setVideoOption(option);
        nativeExpressAD.loadAD(1);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
