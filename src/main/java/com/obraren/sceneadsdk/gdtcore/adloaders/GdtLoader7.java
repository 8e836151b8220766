/*
 * Loads one GDT native self-render ad through NativeUnifiedAD once onWinnerReady is called. It
 * keeps the returned ad data and wraps it as nativeAdData for showing. That same ad data later
 * carries the bidding outcome as a win or loss notice and is destroyed with the loader. A failed
 * or empty load moves on through loadNext and records the failure.
 */
package com.obraren.sceneadsdk.gdtcore.adloaders;

import android.app.Activity;
import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.GdtNativeAd;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 广点通自渲染（原生）广告
 */
public class GdtLoader7 extends GdtRewardVideoBaseLoader {

    /**
     * Stays null until a load succeeds, which is why the notice and destroy methods check it
     * first.
     */
    private NativeUnifiedADData adData;

    public GdtLoader7(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                      IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void onWinnerReady() {
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(context, positionId, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                // A null or empty list is treated like a no-fill. It tries the next loader and
                // records the failure, and loadSucceed stays false.
                if (ads == null || ads.isEmpty()) {
                    loadNext();
                    loadFailStat(StringDecryptor.decryptStringAlt(""));
                    return;
                }
                // loadData(1) asks for a single ad, so only the first entry is used.
                adData = ads.get(0);
                // The price is recorded before the wrapper is built and before the listener hears
                // onAdLoaded, so it is already set when that callback runs.
                updateEcpmPrice(adData.getECPM(), adData.getECPMLevel());
                nativeAdData = new GdtNativeAd(adData, sceneAdId, positionId, getSource().getSourceType(), adListener);
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + adError.getErrorMsg());
                sendReportUrl("", 0, 3);
                loadNext();
                loadFailStat(adError.getErrorCode() + StringDecryptor.decryptStringAlt("") + adError.getErrorMsg());
            }
        });
        nativeUnifiedAD.loadData(1);
    }

    @Override
    protected void doShow(Activity activity) {
        // Showing draws the view from nativeAdData; the activity argument is not used here.
        renderNativeView();
    }

    @Override
    protected void sendWinNotification() {
        if (adData != null) {
            adData.sendWinNotification(winnerEcpm);
        }
    }

    @Override
    protected void reportLoss(String winnerType, int winnerPrice) {
        if (adData != null) {
            // Passes the winning price and the winner's type on to the GDT ad data.
            adData.sendLossNotification(winnerPrice, 1, winnerType);
        }
    }

    @Override
    public void destroy() {
        // The parent is cleaned up first, then the GDT ad data is released if a load ever
        // succeeded.
        super.destroy();
        if (adData != null) {
            adData.destroy();
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
