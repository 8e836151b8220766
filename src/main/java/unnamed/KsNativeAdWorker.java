/*
 * Loads one native ad through the KsAdSDK load manager and turns its price into the shared eCPM
 * value that the base loader tracks. loadAfterInit starts the request; its callback either hands
 * control to loadNext and records a failure, or keeps the first returned ad, wraps it in
 * nativeAdData and notifies adListener. doShow later sends the stored price back to that ad as its
 * bid, then renders. getAdvertisersInformation reads a private field of the same ad, so it needs a
 * successful load first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.KuaishouNativeAd;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.lang.reflect.Field;
import java.util.List;

public class KsNativeAdWorker extends KsRewardAdLoader {

    /**
     * Null until onNativeAdLoad succeeds; getAdvertisersInformation dereferences it, so calling
     * that earlier throws NullPointerException.
     */
    private KsNativeAd ksNativeAd;

    public KsNativeAdWorker(Context context, AdSource adPlatformConfig, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String adStyleId) {
        super(context, adPlatformConfig, positionConfigItem, adListener, adWorkerParams, adStyleId);
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // getDeclaredField only sees fields declared on the ad's runtime class itself, not
        // inherited ones; a missing name throws NoSuchFieldException, which leaves through the
        // throws Throwable clause.
        Field adInfoField = ksNativeAd.getClass().getDeclaredField(StringDecryptor.decryptStringAlt(""));
        adInfoField.setAccessible(true);
        return (AdInfo)adInfoField.get(ksNativeAd);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void loadAfterInit() {
        KsAdSDK.getLoadManager().loadNativeAd(createSceneBuilder().build(),new KsLoadManager.NativeAdListener(){
            @Override
            public void onError(int i, String s) {
                LogUtils.logi( AD_LOG_TAG,StringDecryptor.decryptStringAlt(""));
                // Failure moves to the next source first, then records the error code joined to
                // the message.
                loadNext();
                loadFailStat(i+StringDecryptor.decryptStringAlt("")+s);
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                // An empty list or a null first element counts as a failure, just like onError.
                if (list == null || list.isEmpty() || list.get(0) == null){
                    loadNext();
                    loadFailStat(StringDecryptor.decryptStringAlt(""));
                    return;
                }
                ksNativeAd = list.get(0);
                nativeAdData = new KuaishouNativeAd(ksNativeAd,adListener);
                if(ksNativeAd.getECPM()>0){
                    // The SDK price is divided by 100, so getECPM() 1500 becomes 15.0; a zero or
                    // negative price leaves the current value unchanged.
                    setCurADSourceEcpmPrice(ksNativeAd.getECPM() / 100.0);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        // The price goes back as an int scaled by 100 and truncated: 12.345 becomes 1234; without
        // a positive price no bid is set, but the view still renders.
        if (curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0) {
            if(nativeAdData instanceof KuaishouNativeAd){
              KsNativeAd ks = ((KuaishouNativeAd) nativeAdData).getNativeAd();
              if(ks != null){
                  ks.setBidEcpm((int)(curADSourceEcpmPrice*100));
              }
            }
        }
        renderNativeView();

    }
}
