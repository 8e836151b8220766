/*
 * Loads a Sigmob native feed ad when onWinnerReady is called and renders it through the shared
 * native render path. onWinnerReady needs an Activity. It requests ads for the position, keeps the
 * first NativeADData and wraps it as nativeAdData for rendering; on failure it hands off to the
 * next loader. Video playback follows the host's resume and stop callbacks, and destroy releases
 * the SDK objects.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.NativeADData;
import com.sigmob.windad.natives.WindNativeAdRequest;
import com.sigmob.windad.natives.WindNativeUnifiedAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.view.style.INativeAdRender;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.util.List;

public class SigmobNativeFeedLoader extends SigmobBaseAdLoader {

    private NativeADData nativeAd;
    private WindNativeUnifiedAd unifiedAd;

    public SigmobNativeFeedLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
    }

    @Override
    public void destroy() {
        super.destroy();

        if (nativeAdData != null) {
            nativeAd.destroy();
        }

        if (unifiedAd != null) {
            unifiedAd.destroy();
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Showing only renders the view built from nativeAdData, so it assumes onWinnerReady has
        // already succeeded.
        renderNativeView();
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (nativeAd != null) {
            // Keeps video playback in step with the host lifecycle: it is resumed here and paused
            // in onStop.
            nativeAd.resumeVideo();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (nativeAd != null) {
            nativeAd.pauseVideo();
        }
    }
    
    @Override
    protected void onWinnerReady() {
        // The Sigmob native ad object is built against an Activity, so without one the load fails
        // over at once; debug builds also show a toast naming the scene ad ID.
        if (activity == null) {
            String msg = StringDecryptor.decryptStringAlt("");
            LogUtils.logi(AD_LOG_TAG, msg);
            loadNext();
            loadFailStat(msg);
            if (SceneAdSdk.getAdParams().isDebug()) {
                Toast.makeText(context, StringDecryptor.decryptStringAlt("") + sceneAdId + " " + msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        WindNativeAdRequest request = new WindNativeAdRequest(positionId, null, 3,null);

        // Kept in a field so that the load callback can read its data list and destroy can release
        // it.
        unifiedAd = new WindNativeUnifiedAd(activity, request);
        unifiedAd.loadAd(new WindNativeUnifiedAd.NativeAdLoadListener() {
            @Override
            public void onFeedAdLoad(String placementId) {
                List<NativeADData> nativeADDataList = unifiedAd.getNativeADDataList();
                if (nativeADDataList != null && nativeADDataList.size() > 0) {
                    // Only the first ad in the list is used; an empty or null list counts as a
                    // failed load.
                    nativeAd = nativeADDataList.get(0);
                    nativeAdData = new SigmobNativeAdData(activity, SigmobNativeFeedLoader.this, nativeAd, adListener);
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                  
                } else {
                    loadNext();
                    loadFailStat(StringDecryptor.decryptStringAlt(""));
                }
            }

            @Override
            public void onError(WindAdError windAdError, String s) {
                loadNext();
                loadFailStat(windAdError.getErrorCode() + StringDecryptor.decryptStringAlt("") + windAdError.getMessage());
            }
        });
    }

    @Override
    protected INativeAdRender wrapperRender(INativeAdRender nativeAdRender) {
        // The cast relies on nativeAdData having been set in onFeedAdLoad as a SigmobNativeAdData.
        return new SigmobNativeAdRenderWrapper(nativeAdRender, (SigmobNativeAdData) nativeAdData);
    }
}
