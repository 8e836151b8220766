/*
 * Loads and shows a Kuaishou splash screen ad inside the SDK's ad source framework. loadAfterInit
 * requests the ad and stores the loaded object. It reports the eCPM price and then notifies the
 * listener, or moves on to the next source on failure. doShow later asks the stored ad for its
 * view and adds it to the banner container from the worker params. The ad's interaction events are
 * translated into the shared listener's clicked, showed, failed and closed callbacks.
 * getAdvertisersInformation reads the first ad info out of the stored ad by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.lang.reflect.Field;

public class KsSplashAdSource extends KsRewardAdLoader {

    /**
     * Set only by a successful load callback. doShow and getAdvertisersInformation both read it,
     * so they depend on a load having completed first.
     */
    private       KsSplashScreenAd splashAd;

    public KsSplashAdSource(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem configItem, IAdListener adListener, AdWorkerParams params, String ritSource) {
        super(context, adSource, configItem, adListener, params, ritSource);
    }

    /**
     * The interaction listener passed here is the only route by which show-time events reach
     * adListener; each forwarded callback first checks adListener for null.
     */
    private void showSplashView(Activity activity, ViewGroup bannerContainer) {
        View view = splashAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdShowError(int i, String s) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + i + StringDecryptor.decryptStringAlt("") + s);
                // A show error is recorded as a failure statistic joining the code and message,
                // and the listener then gets onAdShowFailed instead of a close.
                showFailStat(i + StringDecryptor.decryptStringAlt("") + s);
                if (adListener != null) {
                    adListener.onAdShowFailed();
                }
            }

            @Override
            public void onAdShowStart() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onAdShowEnd() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }

            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }

            @Override
            public void onDownloadTipsDialogCancel() {
            }

            // A user skip is reported as onAdClosed, the same as a natural end, so listeners
            // cannot tell the two apart.
            @Override
            public void onSkippedAd() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
        // The SDK may return no view, in which case nothing is added and no show callback follows.
        if (view != null) {
            bannerContainer.addView(view);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Showing is silently skipped unless an ad has loaded and the params carry a banner
        // container, since the view must be attached to that container.
        if (splashAd != null && params != null && params.getBannerContainer() != null) {
            showSplashView(activity, params.getBannerContainer());
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // The ad template is held in a private field of the SDK's splash ad object
        Field adTemplate = splashAd.getClass().getDeclaredField(StringDecryptor.decryptStringAlt(""));
        // setAccessible is needed because the field is private; the cast below assumes the field
        // holds an AdTemplate.
        adTemplate.setAccessible(true);
        AdTemplate template = (AdTemplate) adTemplate.get(splashAd);
        // Only the first entry of adInfoList is returned; a null template or an empty list yields
        // null.
        if (template != null && template.adInfoList.size() > 0) {
            AdInfo adInfo = template.adInfoList.get(0);
            return adInfo;
        }
        return null;
    }

    @Override
    protected void loadAfterInit() {
        KsAdSDK.getLoadManager().loadSplashScreenAd(createSceneBuilder().build(),
                new KsLoadManager.SplashScreenAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        LogUtils.loge(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + i + StringDecryptor.decryptStringAlt("") + s);
                        // The next source is tried before the failure statistic is recorded, so
                        // the fallback chain does not wait on statistics.
                        loadNext();
                        loadFailStat(i + StringDecryptor.decryptStringAlt("") + s);
                    }

                    @Override
                    public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd splashScreenAd) {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + splashScreenAd);
                        // A successful callback with a null ad is treated the same as a load
                        // error.
                        if (splashScreenAd == null){
                            loadNext();
                            loadFailStat(StringDecryptor.decryptStringAlt(""));
                            return;
                        }
                        splashAd = splashScreenAd;
                        // The SDK's eCPM is divided by 100 before being stored as this source's
                        // price, so 1500 becomes 15.0. A zero or negative value leaves the price
                        // unset.
                        if (splashAd.getECPM() > 0) {
                            setCurADSourceEcpmPrice(splashAd.getECPM() / 100.0);
                        }
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onRequestResult(int i) {

                    }
                });
    }

    /**
     * Tells the framework that this source supplies its own eCPM, which loadAfterInit sets from
     * the loaded ad.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
