/*
 * Loads and shows a GDT unified interstitial ad as a loader in the base-class bidding flow.
 * onWinnerReady needs a current activity. It creates interstitialAd with a listener that reports
 * load, exposure, click and close to adListener, and falls through to loadNext when nothing fills.
 * doShow, the win and loss notices, destroy and the reflective advertiser lookup all use that same
 * interstitialAd, so they take effect only after onWinnerReady has created it.
 */
package com.obraren.sceneadsdk.gdtcore.adloaders;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 广点通插屏广告
 */

public class UnifiedInterstitialLoader extends GdtRewardVideoBaseLoader {

    /**
     * Assigned in onWinnerReady before loadAD, so the listener callbacks can read its eCPM. It
     * stays null when no activity was available.
     */
    private UnifiedInterstitialAD interstitialAd;
    
    public UnifiedInterstitialLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, listener, params, sceneAdId);
    }


    @Override
    protected void sendWinNotification() {
        if (interstitialAd != null) {
            interstitialAd.sendWinNotification(winnerEcpm);
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Shows the ad in the activity passed here, which may differ from the one it was created
        // with.
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Follows four private fields by reflection, each named by a decrypted string, starting
        // two classes above the ad's own class. It then calls a method declared on the superclass
        // of the innermost object to get its JSON. Any missing link is thrown to the caller.
        Field field = interstitialAd.getClass().getSuperclass().getSuperclass().getDeclaredField(StringDecryptor.decryptString(""));
        field.setAccessible(true);
        Object delegate = field.get(interstitialAd);
        field = delegate.getClass().getDeclaredField(StringDecryptor.decryptString(""));
        field.setAccessible(true);
        Object adapter = field.get(delegate);
        field = adapter.getClass().getDeclaredField(StringDecryptor.decryptString(""));
        field.setAccessible(true);
        Object adModel = field.get(adapter);
        field = adModel.getClass().getDeclaredField(StringDecryptor.decryptString(""));
        field.setAccessible(true);
        Object adInfo = field.get(adModel);
        Method method = adInfo.getClass().getSuperclass().getDeclaredMethod(StringDecryptor.decryptString(""));
        return (JSONObject) method.invoke(adInfo);
    }

    @Override
    protected void reportLoss(String ecpm, int type) {
        if (interstitialAd != null) {
            LogUtils.logd(AD_LOG_TAG, StringDecryptor.decryptString("") + getSource().getSourceType() + StringDecryptor.decryptString("")
                    + positionId + StringDecryptor.decryptString("") + ecpm + StringDecryptor.decryptString("") + type);
            // Sends the loss reason type and the winning eCPM text to the SDK, with the middle
            // argument fixed at 1.
            interstitialAd.sendLossNotification(type, 1, ecpm);
        }
    }

    @Override
    protected void onWinnerReady() {
        // The interstitial is built from an activity, so without one the load counts as failed and
        // moves on to the next source. The toast appears only when the SDK params flag debug.
        if (currentActivity == null) {
            String msg = StringDecryptor.decryptString("");
            LogUtils.logi(AD_LOG_TAG, msg);
            loadNext();
            loadFailStat(msg);
            if (SceneAdSdk.getAdParams().isDebug()) {
                Toast.makeText(context, StringDecryptor.decryptString("") + sceneAdId + " " + msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        UnifiedInterstitialADListener interstitialADListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptString(""));
                // Reads the price from the field rather than from a callback argument. This works
                // because loadAD runs only after the field is assigned.
                updateEcpmPrice(interstitialAd.getECPM(),interstitialAd.getECPMLevel());
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError adError) {
                // Reports the failure, tries the next source, then records the error code and
                // message as the failure statistic.
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptString("") + adError.getErrorMsg());
                sendReportUrl("", 0, 3);
                loadNext();
                loadFailStat(adError.getErrorCode() + StringDecryptor.decryptString("") + adError.getErrorMsg());
            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptString(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptString(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                LogUtils.logi(null, StringDecryptor.decryptString(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }
        };
        // When an s2s ad id is present it goes to the longer constructor with null as its fourth
        // argument; otherwise a plain position request is made.
        if (TextUtils.isEmpty(s2sAdId)) {
            interstitialAd = new UnifiedInterstitialAD(currentActivity, positionId, interstitialADListener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(currentActivity, positionId, interstitialADListener, null, s2sAdId);
        }
        interstitialAd.loadAD();
    }
}
