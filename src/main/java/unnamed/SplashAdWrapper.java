/*
 * Adapts a splash ad loader to BaseAdSource. loadAfterInit creates the loader with a listener;
 * when the ad is ready, the listener stores it, records its price and tells adListener it loaded.
 * After that, doShow places the ad in the params' banner container. Load errors pass to the next
 * source through loadNext, and destroy releases the loader.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meishu.sdk.core.ad.splash.ISplashAd;
import com.meishu.sdk.core.ad.splash.SplashAdListener;
import com.meishu.sdk.core.ad.splash.SplashAdLoader;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.InteractionListener;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;

public class SplashAdWrapper extends BaseAdSource {
    private ISplashAd splashAd;
    private SplashAdLoader splashLoader;

    public SplashAdWrapper(Context context, AdSource adSourceItem, PositionConfigBean.PositionConfigItem adSourceItem1, IAdListener callback, AdWorkerParams workerParams, String adSourceId) {
        super(context, adSourceItem, adSourceItem1, callback, workerParams, adSourceId);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The loader is null until loadAfterInit has run, and stays null when canLoad() returned
        // false.
        if (splashLoader != null) {
            splashLoader.destroy();
        }
    }

    @Override
    public void doShow(final Activity activity) {
        // Showing before onAdReady reports a show failure with code -1 instead of throwing.
        if (splashAd != null) {
            splashAd.showAd(params.getBannerContainer());
        } else {
            notifyShowFailed(-1, "mISplashAd 出现空指针异常");
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    public void loadAfterInit() {
        if (!canLoad()) {
            return;
        }

        SplashAdListener listener = new SplashAdListener() {
            @Override
            public void onAdReady(ISplashAd iSplashAd) {
                // Storing the ad here is what lets doShow display it.
                SplashAdWrapper.this.splashAd = iSplashAd;
                SplashAdWrapper.this.splashAd.setInteractionListener(new InteractionListener(){
                    @Override
                    public void onAdClicked() {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }
                });

                String ecpmStr = splashLoader.eCPM();
                // An empty eCPM is read as 0.0. The price is divided by 100, so "250" records 2.5;
                // zero or negative prices are not recorded.
                Double priceDouble = Double.parseDouble((TextUtils.isEmpty(ecpmStr) ? "0.0" : splashLoader.eCPM()));
                if (priceDouble > 0) {
                    setCurADSourceEcpmPrice(priceDouble / 100.0);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdLoaded(ISplashAd iSplashAd) {}

            @Override
            public void onAdError() {
                // Moves on to the next ad source, then reports a failure using whatever errorCode
                // and errorMessage onAdPlatformError last stored.
                loadNext();
                loadFailStat(errorCode, String.format("美数开屏广告回调错误, code = %d ， msg = %s", errorCode, errorMessage));
            }

            @Override
            public void onAdPresent(ISplashAd iSplashAd) {}

            @Override
            public void onAdRenderFail(String s, int i) {
                // Render failures are reported as show failures, using the loader's code and
                // message.
                SplashAdWrapper.this.notifyShowFailed(i, s);
            }

            @Override
            public void onAdExposure() {
                if (adListener != null) {
                    // The exposure callback is what counts as "shown" for adListener.
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onAdClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdTick(long l) {}

            @Override
            public void onAdSkip(ISplashAd iSplashAd) {}

            @Override
            public void onAdTimeOver(ISplashAd iSplashAd) {}

            @Override
            public void onAdPlatformError(AdPlatformError error) {
                // Only records the details; the failure itself is handled in onAdError.
                errorCode = error.getCode();
                errorMessage = error.getMessage();
            }
        };

        // The value 3000 is passed to the loader as given. loadAdOnly fetches the ad without
        // showing it, leaving display to doShow.
        splashLoader = new SplashAdLoader(context, positionId, listener, 3000);
        splashLoader.loadAdOnly();
    }
}
