/*
 * Loads and shows a banner ad through an external banner SDK and reports its life cycle to the
 * app's IAdListener. loadAfterInit creates the BannerAdLoader and starts loading. The onAdReady
 * callback stores the ad and the price, and doShow later adds the ad view to the container from
 * AdWorkerParams. Errors are split over two callbacks: onAdPlatformError records the code and
 * message, and onAdError reports them and moves to the next source.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.meishu.sdk.core.ad.banner.BannerAdListener;
import com.meishu.sdk.core.ad.banner.BannerAdLoader;
import com.meishu.sdk.core.ad.banner.IBannerAd;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.InteractionListener;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;

public class BannerAdWrapper extends BaseAdSource {

    /**
     * banner广告加载器
     */
    private BannerAdLoader bannerLoader;
    /**
     * Set only in onAdReady; doShow treats null as not loaded.
     */
    private IBannerAd bannerAd;

    public BannerAdWrapper(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionId,
                           IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionId, listener, params, sceneAdId);
    }

    @Override
    public void doShow(Activity activity) {
        // Showing needs a ready ad and a container; otherwise a show failure is reported with code
        // -1 and nothing is added.
        if (bannerAd == null || params == null || params.getBannerContainer() == null) {
            notifyShowFailed(-1, "美数Banner展示失败");
            return;
        }
        ViewGroup container = params.getBannerContainer();
        bannerAd.setCloseButtonVisible(true);
        // Sizes the ad to the container's measured size, which is 0 by 0 if the container has not
        // been measured yet.
        bannerAd.setWidthAndHeight(container.getMeasuredWidth(), container.getMeasuredHeight());
        container.addView(bannerAd.getAdView());
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.BANNER;
    }

    @Override
    public void loadAfterInit() {
        if (!canLoad()) {
            return;
        }
        BannerAdListener bannerAdListener = new BannerAdListener() {
            @Override
            public void onAdReady(IBannerAd ad) {
                bannerAd = ad;
                bannerAd.setInteractionListener(new InteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }
                });
                // The loader's eCPM string, or 0.0 when empty, is parsed and divided by 100 before
                // storing. For example, 1500 becomes 15.0, and zero or negative prices leave the
                // stored price unchanged.
                String price = TextUtils.isEmpty(bannerLoader.eCPM()) ? "0.0" : bannerLoader.eCPM();
                Double aDouble = Double.valueOf(price);
                if (aDouble > 0) {
                    setCurADSourceEcpmPrice(aDouble / 100);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            // Left empty; the loaded notification is sent from onAdReady instead.
            @Override
            public void onAdLoaded(IBannerAd ad) {

            }

            @Override
            public void onAdClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdError() {
                // Uses errorCode and errorMessage as last written by onAdPlatformError, so the
                // message depends on that callback having run first.
                loadNext();
                loadFailStat(errorCode, String.format("美数Banner广告回调错误, code = %d ， msg = %s", errorCode, errorMessage));
            }

            @Override
            public void onAdExposure() {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onAdPlatformError(AdPlatformError adPlatformError) {
                errorCode = adPlatformError.getCode();
                errorMessage = adPlatformError.getMessage();
            }

            @Override
            public void onAdRenderFail(String errorMsg, int errorCode) {
                notifyShowFailed(errorCode, errorMsg);
            }

        };
        bannerLoader = new BannerAdLoader(context, positionId, bannerAdListener);
        bannerLoader.loadAd();
    }

    @Override
    public void destroy() {
        super.destroy();
        if (bannerLoader != null) {
            bannerLoader.destroy();
        }
    }
}
