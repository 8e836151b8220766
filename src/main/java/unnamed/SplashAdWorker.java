/*
 * Loads a splash ad through the QySdk SDK and shows its view inside the banner container taken
 * from params. loadAfterInit builds a splash slot from the position id and a timeout taken from
 * the statistics bean, and this class itself receives onSplashAdLoad, onError or onTimeout as the
 * listener. A successful load stores the ad and its view, then reports onAdLoaded. doShow attaches
 * an interaction listener that posts click, show, skip and time-over events to adListener on the
 * UI thread, then adds the view to the container.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.mcto.sspsdk.IQYNative;
import com.mcto.sspsdk.IQySplash;
import com.mcto.sspsdk.QyAdSlot;
import com.mcto.sspsdk.QyClient;
import com.mcto.sspsdk.QySdk;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.sceneadsdk.iqiyicore.R;
import com.obraren.step_obraren.StringDecryptor;

public final class SplashAdWorker extends FailureAwareAdLoader implements IQYNative.SplashAdListener {

    /**
     * Set together with splashView in onSplashAdLoad, and doShow requires both to be present.
     */
    private IQySplash splashAd;
    private View splashView;

    public SplashAdWorker(Context context, AdSource adPosition, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        super(context, adPosition, positionConfigItem, adListener, adWorkerParams, requestId);
    }

    @Override
    public void doShow(Activity activity) {
        // Each guard below makes doShow return quietly, with no callback, when a precondition is
        // missing.
        if (splashAd == null) {
            return;
        }
        if (splashView == null) {
            return;
        }
        // A view that already has a parent has been added before, and adding it again would throw
        // IllegalStateException, so the call stops here.
        if (splashView.getParent() != null) {
            return;
        }
        if (this.params == null) {
            return;
        }
        // Without a container from params there is nowhere to place the view.
        if (this.params.getBannerContainer() == null) {
            return;
        }
        // The listener is set before the view is added, so it is in place when the view appears.
        splashAd.setSplashInteractionListener(new IQySplash.IAdInteractionListener() {
            @Override
            public void onAdClick() {
                LogUtils.logd(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                // SDK callbacks are posted to the UI thread before they reach adListener.
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adListener != null) {
                            adListener.onAdClicked();
                            // A click is reported as both a click and a close, so the splash
                            // counts as finished once it is tapped.
                            adListener.onAdClosed();
                        }
                    }
                });
            }

            @Override
            public void onAdShow() {
                LogUtils.logd(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }
                });
            }

            @Override
            public void onAdSkip() {
                LogUtils.logd(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adListener != null) {
                            // A skip is reported as a close.
                            adListener.onAdClosed();
                        }
                    }
                });

            }

            @Override
            public void onAdTimeOver() {
                LogUtils.logd(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adListener != null) {
                            // Running out of time is reported as onVideoFinish, not as onAdClosed.
                            adListener.onVideoFinish();
                        }

                    }
                });
            }
        });

        this.params.getBannerContainer().addView(splashView);

    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    public void loadAfterInit() {
        // The timeout value goes through Long.valueOf and is then narrowed to int with intValue().
        QyAdSlot splashAdSlot = QyAdSlot.newQySplashAdSlot()
                .supportPreRequest(true)
                .codeId(this.positionId)
                .splashLogo(R.drawable.sceneadsdk_iqiyi_logo)
                .timeout(Long.valueOf(mStatisticsAdBean.getStratifyBestWaiting()).intValue())
                .build();
        QyClient adClient = QySdk.getAdClient();
        // With no client, no request is made and no failure callback fires from this method.
        if (adClient != null) {
            IQYNative adNative = adClient.createAdNative(context);
            adNative.loadSplashAd(splashAdSlot, this);
        }
    }

    @Override
    public void onError(int i) {
        LogUtils.logd(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + i);
        // Every load failure goes through onLoadFailed, here with the SDK's code and a null
        // message.
        onLoadFailed(i, null);
    }

    @Override
    public void onSplashAdLoad(IQySplash iQySplash) {
        // A missing ad or a missing view is treated as error -1 and routed through onError.
        if (iQySplash == null || iQySplash.getSplashView() == null) {
            this.onError(-1);
            return;
        }
        LogUtils.logd(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
        splashAd = iQySplash;
        splashView = iQySplash.getSplashView();
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    @Override
    public void onTimeout() {
        LogUtils.logd(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
        // A timeout also fails with code -1, but passes a message string rather than null.
        onLoadFailed(-1, StringDecryptor.decryptStringAlt(""));
    }
}
