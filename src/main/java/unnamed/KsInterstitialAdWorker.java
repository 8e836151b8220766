/*
 * Loads and shows a KsAdSDK interstitial using the loading scaffolding of KsRewardAdLoader.
 * loadAfterInit requests ads and keeps the first one in ksInterstitialAd. It attaches a listener
 * forwarding clicks, shows, closes and skips to adListener, stores the eCPM, then reports
 * onAdLoaded. Failures call loadNext and record a failure statistic. doShow later displays the
 * stored ad on an activity, first passing a bid eCPM when a price is known.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.lang.reflect.Field;
import java.util.List;

public class KsInterstitialAdWorker extends KsRewardAdLoader {
    private KsInterstitialAd ksInterstitialAd;

    public KsInterstitialAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
    }

    @Override
    protected void doShow(Activity activity) {
        // Does nothing until a load has succeeded or when no activity is given.
        if (ksInterstitialAd != null && activity != null) {
            // The stored price is getECPM()/100.0, so multiplying by 100 returns to the SDK's
            // integer scale: a stored 12.34 is sent as 1234. The int cast drops any remaining
            // fraction.
            if (curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0)
            {
                ksInterstitialAd.setBidEcpm((int) (curADSourceEcpmPrice*100));
            }
            KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder().build();
            ksInterstitialAd.showInterstitialAd(activity, videoPlayConfig);
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }


    @Override
    protected void loadAfterInit() {
        KsAdSDK.getLoadManager().loadInterstitialAd(createSceneBuilder().build(), new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.loge(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + code + StringDecryptor.decryptStringAlt("") + msg);
                // On a request error the next source is tried and the failure is recorded with
                // code and message joined into one string.
                loadNext();
                loadFailStat(code + StringDecryptor.decryptStringAlt("") + msg);
            }

            @Override
            public void onRequestResult(int num) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + num);
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> ad) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + ad);
                // A null or empty list is handled like a load error, since there is no ad to keep.
                if (ad == null || ad.size() == 0) {
                    loadNext();
                    loadFailStat(StringDecryptor.decryptStringAlt(""));
                    return;
                }

                // Only the first returned ad is used; any others are ignored.
                ksInterstitialAd = ad.get(0);

                ksInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {

                    @Override
                    public void onAdClicked() {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                        if(adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                        if(adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                        if(adListener != null) {
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onPageDismiss() {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + code + StringDecryptor.decryptStringAlt("") + extra);
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                    }

                    @Override
                    public void onVideoPlayStart() {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                    }

                    @Override
                    public void onSkippedAd() {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                        if(adListener != null){
                            adListener.onSkippedVideo();
                        }
                    }
                });
                // The integer eCPM is divided by 100.0 before storing, so 1234 becomes 12.34. A
                // zero or negative value leaves the stored price unchanged.
                if (ksInterstitialAd.getECPM() > 0) {
                    setCurADSourceEcpmPrice(ksInterstitialAd.getECPM()/100.0);
                }

                // onAdLoaded is sent only after the listener is attached and the price set. A
                // caller showing the ad on this signal therefore finds both in place.
                if(adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    /**
     * Reads a private field of the loaded ad by reflection to reach its AdTemplate and returns the
     * first AdInfo. It returns null when the template is missing or its info list is empty.
     * Reflection errors propagate to the caller as Throwable.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        Field f = ksInterstitialAd.getClass().getDeclaredField(StringDecryptor.decryptStringAlt(""));
        f.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) f.get(ksInterstitialAd);
        if (adTemplate == null || adTemplate.adInfoList.size() <=0) {
            return null;
        }
        return (AdInfo) adTemplate.adInfoList.get(0);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
