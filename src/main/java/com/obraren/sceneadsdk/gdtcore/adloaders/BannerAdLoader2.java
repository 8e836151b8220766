/*
 * Loads a banner ad through the com.qq.e unified banner SDK and shows it inside the banner
 * container from the worker params. onWinnerReady builds a listener, creates a UnifiedBannerView
 * on the current activity and starts the load. The listener passes load, exposure, click and close
 * events to adListener, and the first reported failure moves on to the next ad source. doShow
 * later adds the view to the container. Win and loss notices, with their prices, go to that same
 * view.
 */
package com.obraren.sceneadsdk.gdtcore.adloaders;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.obraren.sceneadsdk.adcore.ad.controller.RemoveListenerHelper;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 广点通Banner广告
 */
public class BannerAdLoader2 extends GdtRewardVideoBaseLoader {

    /**
     * Makes sure onNoAD does its failure work (report, loadNext, fail stat) at most once for this
     * loader; it is set in onNoAD and never cleared.
     */
    private boolean loadFailed;
    /**
     * Stays null until onWinnerReady builds it, so each method that may run earlier checks it
     * first; getAdvertisersInformation has no such check and needs onWinnerReady to have run.
     */
    private UnifiedBannerView bannerView;

    public BannerAdLoader2(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                           IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, source, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    /**
     * Reads a chain of private fields by reflection, starting at bannerView, with each field name
     * supplied by StringDecryptor. The last object holds a HashMap whose entry has a no-arg method
     * that returns the JSONObject. A missing field or method, or a null link in the chain, throws,
     * and the exception reaches the caller through the Throwable declaration.
     */
    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        //反射解析数据
        Field firstField = bannerView.getClass().getDeclaredField(StringDecryptor.decrypt(""));
        firstField.setAccessible(true);
        Object firstObj = firstField.get(bannerView);

        // getDeclaredField sees only a class's own fields, so this field is looked up on the class
        // two superclass levels above the first object's runtime class.
        Field secondField = firstObj.getClass().getSuperclass().getSuperclass().getDeclaredField(StringDecryptor.decrypt(""));
        secondField.setAccessible(true);
        Object secondObj = secondField.get(firstObj);

        Field thirdField = secondObj.getClass().getDeclaredField(StringDecryptor.decrypt(""));
        thirdField.setAccessible(true);
        Object thirdObj = thirdField.get(secondObj);

        Field fourthField = thirdObj.getClass().getDeclaredField(StringDecryptor.decrypt(""));
        fourthField.setAccessible(true);
        Object fourthObj = fourthField.get(thirdObj);

        Field fifthField = fourthObj.getClass().getDeclaredField(StringDecryptor.decrypt(""));
        fifthField.setAccessible(true);
        Object fifthObj = fifthField.get(fourthObj);

        Field sixthField = fifthObj.getClass().getDeclaredField(StringDecryptor.decrypt(""));
        sixthField.setAccessible(true);
        Object sixthObj = sixthField.get(fifthObj);

        Field mapField = sixthObj.getClass().getDeclaredField(StringDecryptor.decrypt(""));
        mapField.setAccessible(true);
        // Raw HashMap cast; if the key is absent, get returns null and the getClass call on the
        // next line throws NullPointerException.
        Object entryObj = ((HashMap) mapField.get(sixthObj)).get(StringDecryptor.decrypt(""));
        return (JSONObject) entryObj.getClass().getDeclaredMethod(StringDecryptor.decrypt("")).invoke(entryObj);
    }

    @Override
    protected void sendWinNotification() {
        if (bannerView != null) {
            // winnerEcpm comes from the base loader and is sent unchanged; without a view this
            // does nothing.
            bannerView.sendWinNotification(winnerEcpm);
        }
    }

    @Override
    public void destroy() {
        // The base class is torn down first; the view is destroyed only if onWinnerReady created
        // it.
        super.destroy();
        LogUtils.logi(null, StringDecryptor.decrypt(""));
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    protected void doShow(Activity activity) {
        if (bannerView != null && this.params != null && this.params.getBannerContainer() != null) {
            // Android throws IllegalStateException when addView gets a child that already has a
            // parent, so a repeated doShow adds the view only once.
            if (bannerView.getParent() == null) {
                this.params.getBannerContainer().addView(bannerView);
                // Hands the container, the view and this loader's destroy to RemoveListenerHelper,
                // right after the view is added.
                RemoveListenerHelper.attach(this.params.getBannerContainer(), bannerView, this::destroy);
            }
        }
    }

    @Override
    protected void reportLoss(String ecpmPriceAdvertiserId, int ecpm) {
        if (bannerView != null) {
            LogUtils.logd(AD_LOG_TAG, StringDecryptor.decrypt("") + getSource().getSourceType() + StringDecryptor.decrypt("") + this.positionId + StringDecryptor.decrypt("") + ecpmPriceAdvertiserId + StringDecryptor.decrypt("") + ecpm);
            // Sends the loss with the winning price, reason code 1 and the winner's id exactly as
            // received.
            bannerView.sendLossNotification(ecpm, 1, ecpmPriceAdvertiserId);
        }
    }

    @Override
    protected void onWinnerReady() {
        // The banner constructor needs an Activity, so without one the loader gives up at once: it
        // logs, moves to the next source, records a load failure, and shows a toast only in debug
        // mode.
        if(currentActivity == null){
            String msg = StringDecryptor.decrypt("");
            LogUtils.logi(AD_LOG_TAG, msg);
            loadNext();
            loadFailStat(msg);
            if (SceneAdSdk.getAdParams().isDebug()) {
                Toast.makeText(context, StringDecryptor.decrypt("") + sceneAdId + " " + msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        UnifiedBannerADListener unifiedBannerADListener = new UnifiedBannerADListener() {
            @Override
            public void onADReceive() {
                // The price is taken from the view before adListener hears of the load, so the
                // price is already set when onAdLoaded runs.
                updateEcpmPrice(bannerView.getECPM(), bannerView.getECPMLevel());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onADExposure() {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADClicked() {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            // Leave-app and overlay events are ignored.
            @Override
            public void onADLeftApplication() {}

            @Override
            public void onADOpenOverlay() {}

            @Override
            public void onADCloseOverlay() {}

            @Override
            public void onNoAD(AdError adError) {
                // adError is used without a null check here.
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt("") + adError.getErrorCode());
                if (!loadFailed) {
                    sendReportUrl("", 0, 3);
                    loadNext();
                    loadFailStat(adError.getErrorCode() + StringDecryptor.decrypt("") + adError.getErrorMsg());
                    loadFailed = true;
                }
            }
        };
        // TextUtils.isEmpty is true for null or "", so the plain constructor is used unless an s2s
        // id is present.
        if (TextUtils.isEmpty(s2sAdId)) {
            bannerView = new UnifiedBannerView(currentActivity, positionId, unifiedBannerADListener);
        } else {
            bannerView = new UnifiedBannerView(currentActivity, positionId, unifiedBannerADListener, null, s2sAdId);
        }
        // bannerView is assigned before loadAD, so listener callbacks that read bannerView, such
        // as onADReceive, find it set.
        bannerView.setRefresh(0);
        bannerView.loadAD();
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
