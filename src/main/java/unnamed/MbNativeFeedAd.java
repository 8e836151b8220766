/*
 * Shows a native feed ad from MBNativeAdvancedHandler inside the banner container given in params.
 * onWinnerReady builds the handler, sizes it to the container or screen width, wires its callbacks
 * to adListener and starts the load; a load failure records a stat and moves on with loadNext.
 * doShow later adds the handler's ad view to the container, or reports a show failure if the
 * handler is missing, not ready or its view is already attached. destroy detaches that view and
 * releases the handler, which is the only state these methods share.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.mbridge.msdk.out.MBMultiStateEnum;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.NativeAdvancedAdListener;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.lang.ref.WeakReference;

public class MbNativeFeedAd extends ActivityAdLoader {
    /**
     * Null until onWinnerReady runs and again after destroy; doShow reads null as no ad loaded.
     */
    private MBNativeAdvancedHandler nativeHandler;

    public MbNativeFeedAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, positionConfig, adListener, adWorkerParams, positionId);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (nativeHandler != null) {
            // The parent is cast to ViewGroup and the removal is caught, so release below still
            // runs if detaching throws.
            if (nativeHandler.getAdViewGroup() != null && nativeHandler.getAdViewGroup().getParent() != null) {
                ViewGroup view = (ViewGroup) nativeHandler.getAdViewGroup().getParent();
                try {
                    view.removeView(nativeHandler.getAdViewGroup());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            nativeHandler.release();
            // Clearing the field makes a later doShow fail at its null check instead of touching a
            // released handler.
            nativeHandler = null;
        }
    }

    @Override
    protected void doShow(Activity activity) {
        //說明原生廣告沒有拉取到廣告
        if (nativeHandler == null) {
            String error = StringDecryptor.decryptStringAlt("");
            showFailed(error);
            return;
        }
        // Stays false unless the handler is ready, a container exists and the ad view has no
        // parent, so every other case falls through to the failure report below.
        boolean isSuccess = false;
        if (nativeHandler != null && nativeHandler.isReady()) {
            ViewGroup adViewGroup = nativeHandler.getAdViewGroup();
            AdWorkerParams params = this.params;
            // Requiring no parent keeps the same view from being added twice, which
            // ViewGroup.addView rejects with an exception.
            if (params.getBannerContainer() != null && adViewGroup.getParent() == null) {
                // The SDK gets the showing activity only through a weak reference, so it does not
                // keep the activity alive.
                MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<>(activity));
                isSuccess = true;
                //準備好廣告則展示
                this.params.getBannerContainer().addView(adViewGroup);
                // The handler is resumed only after its view is in the container.
                nativeHandler.onResume();
            }
        }
        if (isSuccess == false && adListener != null) {
            String error = StringDecryptor.decryptStringAlt("");
            showFailed(error);
        }
    }


    /**
     * Prefixes the error, logs it and records it through loadFailStat, then reports it with code
     * -1 when adListener is an IAdListener2, or through the plain show-failed callback otherwise.
     */
    private void showFailed(String error) {
        String msg = StringDecryptor.decryptStringAlt("") + error;
        LogUtils.logi(null, StringDecryptor.decryptStringAlt("") + msg);
        this.loadFailStat(msg);
        if (this.adListener instanceof IAdListener2) {
            ((IAdListener2) this.adListener).onAdShowFailed(new ErrorInfo(-1, msg));
        } else {
            this.adListener.onAdShowFailed();
        }
    }


    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return false;
    }


    @Override
    protected void onWinnerReady() {
        // Without an activity no handler can be built, so the failure is logged and recorded and
        // the next source is tried.
        if (activity == null) {
            String msg = StringDecryptor.decryptStringAlt("");
            LogUtils.loge(AD_LOG_TAG, msg);
            this.loadFailStat(msg);
            loadNext();
            return;
        }

        int nativeWidth = 0;
        // getWidth returns 0 for a container that has not been laid out yet, which the fallback
        // below treats like a missing container.
        if (params != null && params.getBannerContainer() != null) {
            nativeWidth = params.getBannerContainer().getWidth();
        }

        if (nativeWidth == 0) {

            nativeWidth = ScreenUtils.getScreenWidth();

        }
        // Height is the width divided by 1.28 and truncated; a 1080-pixel width gives 843.75,
        // stored as 843.
        int height = (int) (nativeWidth / 1.28f);
        nativeHandler = new MBNativeAdvancedHandler(activity, portionId, portionId2);
        nativeHandler.setNativeViewSize(nativeWidth, height);
        //設置顯示右上角關閉按鈕狀態參數
        //Set the status parameters of the close button on the upper right corner
        nativeHandler.setCloseButtonState(MBMultiStateEnum.positive);
        //設置靜音狀態
        nativeHandler.setPlayMuteState(1);
        nativeHandler.autoLoopPlay(3);
        // Only load failure, load success, impression, click and close reach adListener; the
        // full-screen and leave-app events are only logged.
        nativeHandler.setAdListener(new NativeAdvancedAdListener() {
            @Override
            public void closeFullScreen(MBridgeIds unitId) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
            }

            @Override
            public void onClick(MBridgeIds unitId) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                //廣告點擊事件回調
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onClose(MBridgeIds unitId) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onLeaveApp(MBridgeIds unitId) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
            }

            @Override
            public void onLoadFailed(MBridgeIds unitId, String error) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + error);
                loadFailStat(error);
                // Hands the position on to the next source after recording the SDK's error text.
                loadNext();
            }


            @Override
            public void onLoadSuccessed(MBridgeIds unitId) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onLogImpression(MBridgeIds unitId) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                if (adListener != null) {
                    // The shown callback fires on the SDK's impression event, not when doShow adds
                    // the view.
                    adListener.onAdShowed();
                }
            }

            @Override
            public void showFullScreen(MBridgeIds unitId) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
            }

        });
        // The load starts after the listener is set, so its result callbacks have a receiver.
        nativeHandler.load();
    }
}
