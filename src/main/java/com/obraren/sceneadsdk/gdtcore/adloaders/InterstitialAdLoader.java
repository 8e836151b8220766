/*
 * Loads and shows a GDT full-screen interstitial through UnifiedInterstitialAD, inside the base
 * loader's lifecycle. onWinnerReady builds the SDK object with a listener and starts the load.
 * That listener records the eCPM, sets loadSucceed and forwards exposure, click, video-finish and
 * close events to the shared IAdListener, or falls through to the next source on failure. Show,
 * win and loss notification and destroy all act on the single interstitialAD field and skip their
 * work while it is null. The reflective advertiser lookup needs that field to be set.
 */
package com.obraren.sceneadsdk.gdtcore.adloaders;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 插屏
 */
public class InterstitialAdLoader extends GdtRewardVideoBaseLoader {

    /**
     * Assigned only in onWinnerReady and reused by every later call; it stays null if no activity
     * was available, which is why the other methods check it first.
     */
    private UnifiedInterstitialAD interstitialAD;

    public InterstitialAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem sourcePosition, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, source, sourcePosition, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void sendWinNotification() {
        // The win price goes to the SDK only once an ad object exists; before onWinnerReady
        // nothing is sent.
        if (interstitialAD != null) {
            interstitialAD.sendWinNotification(winPrice);
        }
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, then the SDK object is released if one was ever created.
        super.destroy();
        if (interstitialAD != null) {
            interstitialAD.destroy();
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // showFullScreenAD needs the caller's activity; if loading never started, this silently
        // does nothing.
        if (interstitialAD != null) {
            interstitialAD.showFullScreenAD(activity);
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected void reportLoss(String reason, int price) {
        if (interstitialAD != null) {
            // Logs source type, position, reason and price before handing price and reason to the
            // SDK; the second argument is passed as the constant 1.
            LogUtils.logd(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + getSource().getSourceType() + StringDecryptor.decryptStringAlt("") + positionId
                    + StringDecryptor.decryptStringAlt("") + reason + StringDecryptor.decryptStringAlt("") + price);
            interstitialAD.sendLossNotification(price, 1, reason);
        }
    }

    @Override
    protected void onWinnerReady() {
        // The interstitial needs an activity; without one, fall through to the next source
        if (activity == null) {
            String noContextMsg = StringDecryptor.decryptStringAlt("");
            LogUtils.logi(AD_LOG_TAG, noContextMsg);
            // Moves on to the next source first, then records the failure under the same message
            // that was logged.
            loadNext();
            loadFailStat(noContextMsg);

            // The toast appears only when the SDK parameters are in debug mode, prefixed with the
            // scene id.
            if (SceneAdSdk.getAdParams().isDebug()) {
                Toast.makeText(context, StringDecryptor.decryptStringAlt("") + sceneAdId + " " + noContextMsg, Toast.LENGTH_SHORT).show();
            }

            // Returning here keeps interstitialAD null, so show and notification calls on this
            // loader become no-ops.
            return;
        }

        UnifiedInterstitialADListener interstitialADListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                LogUtils.logi(null, StringDecryptor.decryptStringAlt(""));

                // Price and level are read from the SDK object as soon as receipt is reported,
                // before onAdLoaded, so listeners reacting to the load already see the updated
                // eCPM.
                updateEcpmPrice(interstitialAD.getECPM(), interstitialAD.getECPMLevel());

                loadSucceed = true;

                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                // 设置视频监听
                interstitialAD.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        LogUtils.logi(null, StringDecryptor.decryptStringAlt(""));
                    }

                    @Override
                    public void onVideoLoading() {
                        LogUtils.logi(null, StringDecryptor.decryptStringAlt(""));
                    }

                    @Override
                    public void onVideoReady(long l) {
                        LogUtils.logi(null, StringDecryptor.decryptStringAlt("") + l);
                    }

                    @Override
                    public void onVideoStart() {
                        LogUtils.logi(null, StringDecryptor.decryptStringAlt(""));
                    }

                    @Override
                    public void onVideoPause() {
                        LogUtils.logi(null, StringDecryptor.decryptStringAlt(""));
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(null, StringDecryptor.decryptStringAlt(""));

                        if (adListener != null) {
                            // Completion is the only media event passed on to adListener; the
                            // other media callbacks are only logged.
                            adListener.onVideoFinish();
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        LogUtils.logi(null, StringDecryptor.decryptStringAlt("") + (adError != null ? StringDecryptor.decryptStringAlt("") + adError.getErrorMsg() + StringDecryptor.decryptStringAlt("") + adError.getErrorCode() : ""));
                    }

                    @Override
                    public void onVideoPageOpen() {
                        LogUtils.logi(null, StringDecryptor.decryptStringAlt(""));
                    }

                    @Override
                    public void onVideoPageClose() {
                        LogUtils.logi(null, StringDecryptor.decryptStringAlt(""));
                    }
                });
            }

            @Override
            public void onADExposure() {
                LogUtils.logi(null, StringDecryptor.decryptStringAlt(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                LogUtils.logi(null, StringDecryptor.decryptStringAlt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                LogUtils.logi(null, StringDecryptor.decryptStringAlt(""));
                if (adListener != null) {
                    // Reward-finish is reported before close, the same order the reward-video
                    // loader uses.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADOpened() {
                LogUtils.logi(null, StringDecryptor.decryptStringAlt(""));
            }

            @Override
            public void onVideoCached() {
                LogUtils.logi(null, StringDecryptor.decryptStringAlt(""));
            }

            @Override
            public void onNoAD(AdError adError) {
                // Failure path: sendReportUrl receives an empty value, 0 and 3, the error is
                // logged, the chain moves to the next source, and the stat records code and
                // message together.
                sendReportUrl("", 0, 3);

                LogUtils.logi(null, StringDecryptor.decryptStringAlt("") + adError.getErrorMsg());
                loadNext();
                loadFailStat(adError.getErrorCode() + StringDecryptor.decryptStringAlt("") + adError.getErrorMsg());
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }
        };

        // With no adId the three-argument constructor is used; otherwise adId is passed with null
        // in the fourth position.
        if (TextUtils.isEmpty(adId)) {
            interstitialAD = new UnifiedInterstitialAD(activity, positionId, interstitialADListener);
        } else {
            interstitialAD = new UnifiedInterstitialAD(activity, positionId, interstitialADListener, null, adId);
        }

        // The load is asynchronous; success or failure comes back only through the listener built
        // above.
        interstitialAD.loadFullScreenAD();
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {

        // Reads private SDK state by reflection, starting two superclass hops above the runtime
        // class because getDeclaredField sees only fields declared on that exact class.
        Field extField = interstitialAD.getClass().getSuperclass().getSuperclass().getDeclaredField(StringDecryptor.decryptStringAlt(""));
        extField.setAccessible(true);
        Object resultObject = extField.get(interstitialAD);

        // Each step reads one declared field from the runtime class of the previous object; a
        // missing field or a null link throws, and the exception leaves through the throws
        // Throwable clause.
        Field iInterstitialExt2Field = resultObject.getClass().getDeclaredField(StringDecryptor.decryptStringAlt(""));
        iInterstitialExt2Field.setAccessible(true);
        Object iInterstitialExt2Object = iInterstitialExt2Field.get(resultObject);

        Field interstitialField = iInterstitialExt2Object.getClass().getDeclaredField(StringDecryptor.decryptStringAlt(""));
        interstitialField.setAccessible(true);
        Object interstitialObject = interstitialField.get(iInterstitialExt2Object);

        Field interstitialAbstractField = interstitialObject.getClass().getDeclaredField(StringDecryptor.decryptStringAlt(""));
        interstitialAbstractField.setAccessible(true);
        Object interstitialAbstractObject = interstitialAbstractField.get(interstitialObject);

        // The final method is looked up on the superclass of the innermost object, invoked with no
        // arguments, and its result is cast to JSONObject.
        Method advertiserInfoMethod = interstitialAbstractObject.getClass().getSuperclass().getDeclaredMethod(StringDecryptor.decryptStringAlt(""));
        JSONObject jsonObject = (JSONObject) advertiserInfoMethod.invoke(interstitialAbstractObject);

        return jsonObject;

    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Reports that this loader supplies its own eCPM, which onADReceive passes to
        // updateEcpmPrice.
        return true;
    }

}
