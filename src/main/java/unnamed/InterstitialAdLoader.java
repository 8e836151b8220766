/*
 * Loads and shows an interstitial ad through the MBridge SDK. onWinnerReady builds a handler from
 * the loader's ids, attaches a listener that maps each SDK event to the ad listener, and preloads.
 * doShow works only once that handler exists. A failed load moves on to the next source, and this
 * loader reports that it cannot calculate eCPM.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.out.InterstitialListener;
import com.mbridge.msdk.out.MBInterstitialHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class InterstitialAdLoader extends ActivityAdLoader {

    private MBInterstitialHandler interstitialHandler;

    public InterstitialAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String adShowId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, adShowId);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    protected void onWinnerReady() {
        HashMap<String, Object> properties = new HashMap<>();
        // The handler is keyed by two ids from the loader: portionId as the placement id and
        // portionId2 under a second key.
        properties.put(MBridgeConstans.PLACEMENT_ID, portionId);
        properties.put(StringDecryptor.decryptStringAlt(""), portionId2);

        // Each call to onWinnerReady replaces any earlier handler with a new one.
        interstitialHandler = new MBInterstitialHandler(application, properties);
        // The listener is set before preload so that the load result reaches it.
        interstitialHandler.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialLoadSuccess(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onInterstitialLoadFail(MBridgeIds mBridgeIds, String errorMsg) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + errorMsg);
                // loadNext runs before the failure stat is recorded, as in the feed loader.
                loadNext();
                loadFailStat(errorMsg);
            }

            @Override
            public void onInterstitialShowSuccess(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onInterstitialShowFail(MBridgeIds mBridgeIds, String errorMsg) {
                // A show failure goes to the base class with the fixed code -1 and the SDK's
                // message. Unlike the other events, it is not logged here.
                notifyAdShowFailed(-1, errorMsg);
            }

            @Override
            public void onInterstitialClosed(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onInterstitialAdClick(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }
        });
        interstitialHandler.preload();
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Returns false, so no eCPM is computed for this source.
        return false;
    }

    @Override
    protected void doShow(Activity activity) {
        // If onWinnerReady has not run, there is no handler and the call does nothing.
        if (interstitialHandler != null) {
            // The SDK gets the current activity through a weak reference before showing, so it
            // does not keep the activity alive.
            MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<>(activity));
            interstitialHandler.show();
        }
    }
}
