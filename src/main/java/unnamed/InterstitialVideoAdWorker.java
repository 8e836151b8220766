/*
 * Loads and shows an MBridge SDK interstitial video for the ad framework. onWinnerReady builds a
 * single listener and loads through either the plain handler or the bidding handler, depending on
 * whether bidToken is empty. doShow later shows whichever handler exists once it reports ready.
 * The listener relays load, show, click, close and completion events to adListener, moves on to
 * the next source when a load fails, and reports show failures. doShow depends on onWinnerReady
 * having run first, because until then both handlers are null and nothing is shown.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBBidInterstitialVideoHandler;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.RewardInfo;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.lang.ref.WeakReference;

public class InterstitialVideoAdWorker extends ActivityAdLoader {

    /**
     * Created only on the path where bidToken is empty.
     */
    private MBInterstitialVideoHandler interstitialVideoHandler;
    /**
     * Created only when bidToken is non-empty.
     */
    private MBBidInterstitialVideoHandler bidInterstitialVideoHandler;


    public InterstitialVideoAdWorker(Context context, AdSource adPosition, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        super(context, adPosition, positionConfigItem, adListener, adWorkerParams, requestId);
    }


    @Override
    protected void doShow(Activity activity) {
        // Hands the SDK a weak reference to the showing activity, so it can use that activity
        // without keeping it from being collected.
        MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<Activity>(activity));
        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));

        // If the ad is not ready, nothing is shown and no failure callback is sent; the call
        // simply ends.
        if (interstitialVideoHandler != null) {
            if (interstitialVideoHandler.isReady()) {
                interstitialVideoHandler.show();
            }
        }

        // Each onWinnerReady call creates only one of the two handlers, so normally only one of
        // these two blocks acts.
        if (bidInterstitialVideoHandler != null) {
            if (bidInterstitialVideoHandler.isBidReady()) {
                bidInterstitialVideoHandler.showFromBid();
            }
        }

    }


    @Override
    protected AdSourceType getAdSourceType() {
        // Reports this worker under the INTERACTION source type.
        return AdSourceType.INTERACTION;
    }

    @Override
    protected void onWinnerReady() {
        InterstitialVideoListener interactionListener = new InterstitialVideoListener() {
            @Override
            public void onLoadSuccess(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                // This first success only resets the load timeout. adListener.onAdLoaded is sent
                // later, from onVideoLoadSuccess, once the video itself is ready.
                resetLoadAdTimeOutHandler();
            }

            @Override
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String error) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + error);
                // loadNext runs before loadFailStat, so the next source starts loading before this
                // failure and its SDK error text are recorded.
                loadNext();
                loadFailStat(error);
            }

            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // Called after onAdShowed has been delivered.
                onPreloadComplete();

            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String error) {
                // The SDK gives only an error string here, so -1 is passed as the code.
                notifyAdShowFailed(-1, error);
            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                if (adListener != null) {
                    // onRewardFinish is sent on close as well, so a listener gets it a second time
                    // if onVideoComplete already fired.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));

                if (adListener != null) {
                    // Video completion is reported as three events in order: finish, stimulate
                    // success, then reward finish.
                    adListener.onVideoFinish();
                    adListener.onStimulateSuccess();
                    adListener.onRewardFinish();
                }


            }


            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onAdCloseWithIVReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                // Only logs the completion flag and reward alert status; no adListener method is
                // called.
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + rewardInfo.isCompleteView()
                        + StringDecryptor.decryptStringAlt("") + rewardInfo.getRewardAlertStatus());

            }

            @Override
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }

            }
        };


        // Without a bid token the plain handler is used, otherwise the bidding one
        if (TextUtils.isEmpty(bidToken)) {
            // Both paths register the same listener, so callbacks behave identically whichever
            // handler loads.
            interstitialVideoHandler = new MBInterstitialVideoHandler(context, portionId, portionId2);
            interstitialVideoHandler.setInterstitialVideoListener(interactionListener);
            interstitialVideoHandler.load();

        } else {
            bidInterstitialVideoHandler = new MBBidInterstitialVideoHandler(context, portionId, portionId2);
            bidInterstitialVideoHandler.setInterstitialVideoListener(interactionListener);
            // The bid token decides which ad the bidding handler loads.
            bidInterstitialVideoHandler.loadFromBid(bidToken);
        }
    }

    @Override
    protected boolean isVideo() {
        // Marks this worker as a video ad.
        return true;
    }
}
