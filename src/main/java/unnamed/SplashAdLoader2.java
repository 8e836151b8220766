/*
 * Loads and shows a splash ad through the bytedance openadsdk as a bidding loader, with optional
 * click eye handling when the position config sets useIcon. onWinnerReady builds the AdSlot and
 * starts the load with a 5000 ms timeout. The load callback stores the TTSplashAd, reports the
 * load to adListener and wires click, show, skip and time-over events. doShow later adds the
 * stored splash view to the banner container. With useIcon, showClickEye registers a
 * ClickEyeListener and attaches the ad to the shared SplashClickEye, whose enabled flag and view
 * that listener reads and clears as the animation runs.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.ISplashClickEyeListener;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.AppDownloadListener;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.csjcore.TTSplashUtil;
import com.obraren.step_obraren.StringDecryptor;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 开屏广告
 */
public class SplashAdLoader2 extends BiddingAdLoader {

    /**
     * Set only by showClickEye, and only when context is an Activity.
     */
    private SplashClickEye clickEyeManager;
    /**
     * Null until onSplashAdLoad runs; until then doShow does nothing and getAdvertisersInformation
     * throws NullPointerException.
     */
    private TTSplashAd splashAd;

    private boolean useIcon;
    /**
     * 穿山甲开屏广告点睛监听
     */
    private ClickEyeListener clickEyeListener;

    public SplashAdLoader2(Context context, AdSource adsource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String moduleName) {
        super(context, adsource, positionConfigItem, adListener, params, moduleName);
        // positionConfigItem must be non-null here, or construction fails with
        // NullPointerException.
        useIcon = positionConfigItem.isUseIcon();
    }

    /**
     * 展示开屏广告点睛
     */
    private void showClickEye(TTSplashAd splashAd, View splashView) {
        if (null == splashAd || splashView == null) {
            return;
        }

        // An Activity is needed for its window decor view and for the ClickEyeListener; with any
        // other context only an error is logged and no click eye is set up.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            //设置SplashClickEyeListener
            clickEyeListener = new ClickEyeListener(activity, splashAd, params.getBannerContainer(), params.isShouldShowTTSplashAnim());
            splashAd.setSplashClickEyeListener(clickEyeListener);
            clickEyeManager = SplashClickEye.getInstance();
            clickEyeManager.attach(splashAd, splashView, activity.getWindow().getDecorView());
        } else {
            LogUtils.loge(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
        }
    }

    /**
     * 在满足各种条件下，显示点睛不支持Toast
     * 广告跳过、广告倒计时结束时回调
     */
    private void showClickEyeUnsupportedToast() {
        // Only icon positions log the support flag, and the toast appears only in debug mode on
        // devices where the check reports no support.
        if (useIcon) {
            boolean isSupport = TTSplashUtil.isSupportSplashClickEye();
            String msg = StringDecryptor.decryptStringAlt("") + isSupport;
            LogUtils.logw(null, msg);
            if (SceneAdSdk.isDebug() && !isSupport) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected String getBiddingToken2() {
        // The token request uses the default slot from buildAdSlot even when useIcon is set.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 3);
    }

    @Override
    protected void doShow(Activity activity) {
        TTSplashAd splashAd = this.splashAd;
        // Adding only a parentless view avoids the IllegalStateException addView throws for a view
        // that already has a parent, so a repeated doShow is harmless; the activity argument is
        // not used.
        if (splashAd != null && splashAd.getSplashView().getParent() == null && params != null && params.getBannerContainer() != null) {
            params.getBannerContainer().addView(splashAd.getSplashView());
        }
    }

    @Override
    protected Object getReflectionTarget() {
        return splashAd;
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Reads a declared field of the ad object and calls a no-argument method on its value; a
        // missing field or method, or a null field value, throws out to the caller.
        Field field = splashAd.getClass().getDeclaredField(StringDecryptor.decryptStringAlt(""));
        field.setAccessible(true);
        Object fieldValue = field.get(splashAd);
        Method method = fieldValue.getClass().getDeclaredMethod(StringDecryptor.decryptStringAlt(""));
        return (JSONObject) method.invoke(fieldValue);
    }

    @Override
    protected void onWinnerReady() {
        AdSlot adSlot;
        // Icon slots start at 1080x1920 and take the container size once it is laid out; example:
        // a container measuring 1080x0 has not been laid out, so the app screen size is used
        // instead; with no container the 1080x1920 default stays.
        if (useIcon) {
            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(positionId)
                    .setImageAcceptedSize(1080, 1920);
            ViewGroup bannerContainer = params.getBannerContainer();
            if (bannerContainer != null) {
                int width = bannerContainer.getWidth();
                int height = bannerContainer.getHeight();
                if (width > 0 && height > 0) {
                    builder.setImageAcceptedSize(width, height);
                } else {
                    // 尝试屏幕宽高作为开屏的宽高限制
                    builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                }
            }
            // Only this branch attaches bidId; the other branch relies on buildAdSlot.
            if(!TextUtils.isEmpty(bidId)) {
                builder.withBid(bidId);
            }
            adSlot = builder.build();
        } else{
            adSlot = buildAdSlot();
        }
        TTAdNative ttAdNative = createTtAdNative();
        // The final argument, 5000, is the load timeout in milliseconds, after which onTimeout is
        // called.
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {

            @Override
            public void onError(int i, String s) {
                // Both failure paths call loadNext before recording the failure, so the next
                // source is tried even if the statistics call throws.
                loadNext();
                loadFailStat(i + StringDecryptor.decryptStringAlt("") + s);
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
            }

            @Override
            public void onTimeout() {
                loadNext();
                loadFailStat(StringDecryptor.decryptStringAlt(""));
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
            }

            @Override
            public void onSplashAdLoad(final TTSplashAd ttSplashAd) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                // Stored before any listener is wired, so doShow, getReflectionTarget and
                // getAdvertisersInformation can see the ad from here on.
                splashAd = ttSplashAd;

                setMediaExtraInfo(splashAd.getMediaExtraInfo());

                if (useIcon) {
                    //获取SplashView
                    View splashView = ttSplashAd.getSplashView();
                    LogUtils.logw(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                    // Click eye is set up at load time, before doShow adds the splash view to the
                    // container.
                    showClickEye(ttSplashAd, splashView);
                } else {
                    LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                }

                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                //设置下载监听
                ttSplashAd.setDownloadListener(new AppDownloadListener(SplashAdLoader2.this));
                //设置SplashView的交互监听器
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        //移除残留的点睛view
                        if (clickEyeListener != null && clickEyeListener.clickEyeView != null) {
                            TTSplashUtil.removeFromParent(clickEyeListener.clickEyeView);
                            clickEyeListener.clickEyeView = null;
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        // Skip and time-over both run the support check, but skip reports
                        // onAdClosed while time-over reports onVideoFinish.
                        showClickEyeUnsupportedToast();
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        showClickEyeUnsupportedToast();
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                    }
                });
            }
        }, 5000);
    }

    /**
     * Holds the Activity through a SoftReference, so the listener alone does not keep it alive;
     * clickEyeView is read and cleared by the enclosing loader's click handler.
     */
    public static class ClickEyeListener implements ISplashClickEyeListener {

        /**
         * 传递进来的splashView容器
         */
        private View splashView;
        /**
         * 已经添加到页面上的点睛view
         */
        private View clickEyeView;
        /**
         * 开屏广告对象
         */
        private TTSplashAd splashAd;

        private SoftReference<Activity> activityRef;

        private boolean shouldShowAnim;

        public ClickEyeListener(Activity activity, TTSplashAd splashAd, View splashView, boolean shouldShowAnim) {
            activityRef = new SoftReference<>(activity);
            this.splashAd = splashAd;
            this.splashView = splashView;
            this.shouldShowAnim = shouldShowAnim;
        }

        @Override
        public boolean isSupportSplashClickEye(boolean is) {
            SplashClickEye splashClickEye = SplashClickEye.getInstance();
            splashClickEye.setEnabled(is);
            // Records the SDK's support flag on the shared SplashClickEye and returns false in
            // every case.
            return false;
        }

        @Override
        public void onSplashClickEyeAnimationStart() {
            if (shouldShowAnim) {
                showClickEyeView();
            }
        }

        private void showClickEyeView() {
            // Does nothing if the Activity has been collected or if the ad or container is
            // missing, which leaves clickEyeView null.
            if (activityRef.get() == null) {
                return;
            }
            if (splashAd == null || splashView == null) {
                return;
            }
            SplashClickEye splashClickEye = SplashClickEye.getInstance();

            ViewGroup activityContainer = activityRef.get().findViewById(android.R.id.content);
            // The page's content root is passed in both parent arguments, and the returned view is
            // kept so that a click or the animation finish can remove it.
            clickEyeView = splashClickEye.showClickEye(splashView, activityContainer, activityContainer, new SplashClickEye.AnimationCallback() {
                @Override
                public void onStart(int type) {
                }

                @Override
                public void onEnd() {
                    //动画执行完毕
                    if (splashAd != null) {
                        // Reports the end of the animation back to the ad object.
                        splashAd.splashClickEyeAnimationFinish();
                    }
                }
            });
        }

        /**
         * Called when click eye animation finish.
         */
        @Override
        public void onSplashClickEyeAnimationFinish() {
            SplashClickEye splashClickEye = SplashClickEye.getInstance();
            boolean isEnable = splashClickEye.isEnabled();
            // The view is removed only when animation was requested and the shared instance is
            // still enabled, while detach runs in every case.
            if (shouldShowAnim && isEnable) {

                LogUtils.logi(null, StringDecryptor.decryptStringAlt(""));
                // 移除点睛view
                TTSplashUtil.removeFromParent(clickEyeView);
            }
            splashClickEye.detach();
        }
    }
}
