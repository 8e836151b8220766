/*
 * Loads one Mintegral native feed ad for an ad position and shows it once an Activity is supplied.
 * When the position wins, onWinnerReady builds the handler properties and sizes the ad to the
 * banner container or the screen width. It then loads through a plain handler or a bidding
 * handler, depending on whether a bid token was given. A shared listener stores the first returned
 * campaign as nativeAdData, reports load, click and impression events to adListener, and calls
 * loadNext on failure. doShow later attaches the stored data to the Activity and renders it, and
 * destroy releases whichever handler was created.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ScreenUtils;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.NativeListener;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.MintegralNativeAdData;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class MintegralFeedAdWorker extends ActivityAdLoader{
    /**
     * Only one of the two handlers is created per load, chosen by whether bidToken is empty, so
     * the listener and destroy both check which one is non-null.
     */
    private MBNativeHandler nativeHandler;
    private MBBidNativeHandler bidNativeHandler;

    public MintegralFeedAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adPositionItem, IAdListener adListener, AdWorkerParams params, String bidToken) {
        super(context, adSource, adPositionItem, adListener, params, bidToken);
    }

    @Override
    protected void doShow(Activity activity) {
        // Does nothing if no ad has loaded yet; within this class nativeAdData is set only in
        // onAdLoaded.
        if (nativeAdData != null) {
            // The SDK is given a weak reference, so holding it does not keep the Activity
            // reachable after it is finished.
            MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<Activity>(activity));
            ((MintegralNativeAdData) nativeAdData).setActivity(activity);
            renderNativeView();
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void destroy() {
        // The superclass cleanup runs first, then each handler that was actually created is
        // released; a handler never created stays null and is skipped.
        super.destroy();
        if(nativeHandler != null){
            nativeHandler.release();
        }
        if(bidNativeHandler != null){
            bidNativeHandler.bidRelease();
        }
    }

    @Override
    protected void onWinnerReady() {
        // The property map starts from the SDK's native properties for the two position ids, and
        // three more entries are added to it.
        Map<String, Object> preloadMap = MBNativeHandler.getNativeProperties(portionId, portionId2);
        preloadMap.put(StringDecryptor.decryptStringAlt(""), 1);
        int width = 0;
        if(params != null && params.getBannerContainer() != null){
            width = params.getBannerContainer().getWidth();
        }
        // A missing params, a missing container or an unlaid-out container all leave width at 0,
        // so the screen width is used; a container reporting 0 on a 1080-wide screen gives 1080.
        if(width == 0){
            width = ScreenUtils.getScreenWidth();
        }
        preloadMap.put(StringDecryptor.decryptStringAlt(""), width);
        preloadMap.put(StringDecryptor.decryptStringAlt(""), true);

        NativeListener.NativeAdListener listener = new NativeListener.NativeAdListener() {
            @Override
            public void onAdLoaded(List<Campaign> campaigns, int template) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                // Only the first campaign is used; a null or empty list is recorded as a load
                // failure and loadNext is called, just as for a load error.
                if (campaigns != null && campaigns.size() > 0) {
                    Campaign campaign = campaigns.get(0);
                    // nativeHandler is non-null only on the non-bid path, so this picks the
                    // handler that made the request.
                    if (nativeHandler != null) {
                        nativeAdData = new MintegralNativeAdData(params.getBannerContainer(), campaign, nativeHandler, adListener);
                    } else {
                        nativeAdData = new MintegralNativeAdData(params.getBannerContainer(), campaign, bidNativeHandler, adListener);
                    }
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadFailStat(StringDecryptor.decryptStringAlt(""));
                    loadNext();
                }
            }

            @Override
            public void onAdLoadError(String error) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + error);
                // Errors are recorded and loading moves on through loadNext; adListener is not
                // told of the failure here.
                loadFailStat(error);
                loadNext();
            }

            @Override
            public void onAdClick(Campaign campaign) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdFramesLoaded(List<Frame> frames) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
            }

            @Override
            public void onLoggingImpression(int type) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // onPreloadComplete runs only after an impression is logged, not when loading
                // finishes.
                onPreloadComplete();
            }
        };
        // Without a bid token the plain handler is used, otherwise the bidding handler
        if(TextUtils.isEmpty(bidToken)) {
            nativeHandler = new MBNativeHandler(preloadMap, context);
            // The listener is attached before load so every result of this request reaches it.
            nativeHandler.setAdListener(listener);
            nativeHandler.load();
        }else{
            bidNativeHandler = new MBBidNativeHandler(preloadMap, context);
            bidNativeHandler.setAdListener(listener);
            // The bid token goes to bidLoad itself and is not part of the property map.
            bidNativeHandler.bidLoad(bidToken);
        }
    }
}
