/*
 * Loads and shows a rewarded video through the MBridge SDK as an ActivityAdLoader. onWinnerReady
 * builds one RewardVideoListener and creates either a plain or a bid handler, depending on whether
 * bidResponse is empty. The listener forwards SDK events to adListener and calls loadNext and
 * loadFailStat on load failure. doShow later plays through whichever handler exists, so it shows
 * nothing unless onWinnerReady has run first. destroy detaches the listener from both handlers.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;

public class RewardVideoLoader extends ActivityAdLoader {

    /**
     * Each onWinnerReady call assigns one of these two handlers, chosen by whether bidResponse is
     * empty.
     */
    private MBRewardVideoHandler rewardVideoHandler;
    private MBBidRewardVideoHandler bidRewardVideoHandler;

    public RewardVideoLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, requestId);
    }

    @Override
    public void destroy() {
        // The listeners are cleared after the base teardown so that later SDK callbacks no longer
        // reach adListener; the handler objects themselves are kept.
        super.destroy();
        if (rewardVideoHandler != null) {
            rewardVideoHandler.setRewardVideoListener(null);
        }

        if (bidRewardVideoHandler != null) {
            bidRewardVideoHandler.setRewardVideoListener(null);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Gives the SDK a weak reference to the showing activity, so its dialogs can attach to
        // that activity without keeping it alive.
        MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<Activity>(activity));

        if (rewardVideoHandler != null) {
            // The callback extra data is URL-encoded with the platform default charset before it
            // is passed with the user id.
            rewardVideoHandler.show(makeRewardCallbackUserid(), URLEncoder.encode(makeRewardCallbackExtraData()));
        }
        if (bidRewardVideoHandler != null) {
            bidRewardVideoHandler.showFromBid(makeRewardCallbackUserid(), URLEncoder.encode(makeRewardCallbackExtraData()));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected void onWinnerReady() {
        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + adType);

        RewardVideoListener videoListener = new RewardVideoListener() {
            @Override
            public void onLoadSuccess(MBridgeIds unitId) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                // A successful request only resets the load timeout; adListener hears onAdLoaded
                // only once the video itself has loaded, in onVideoLoadSuccess.
                resetLoadAdTimeOutHandler();
            }

            @Override
            public void onVideoLoadSuccess(MBridgeIds unitId) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoLoadFail(MBridgeIds unitId, String errorMsg) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + errorMsg);

                // A failed video load moves on to the next source first and then records the
                // failure message.
                loadNext();

                loadFailStat(errorMsg);
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // onPreloadComplete runs only after the ad has actually been shown.
                onPreloadComplete();
            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                if (adListener != null) {
                    // An incomplete view reports onSkippedVideo before onAdClosed, so a skipped
                    // video produces both callbacks in that order. rewardInfo is read only when
                    // adListener is non-null.
                    if (!rewardInfo.isCompleteView()) {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                        adListener.onSkippedVideo();
                    }
                    LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                    adListener.onAdClosed();
                } else {
                    LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                }
            }

            @Override
            public void onShowFail(MBridgeIds ids, String errorMsg) {
                // Show failures carry code -1 together with the SDK's message.
                notifyAdShowFailed(-1, errorMsg);
            }

            @Override
            public void onVideoAdClicked(MBridgeIds ids) {
                LogUtils.logi(null, StringDecryptor.decryptStringAlt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onEndcardShow(MBridgeIds ids) {
            }

            @Override
            public void onVideoComplete(MBridgeIds ids) {
                LogUtils.logi(null, StringDecryptor.decryptStringAlt(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }
        };

        // A null or empty bidResponse takes the plain load path; otherwise the bid handler loads
        // from that response.
        if (TextUtils.isEmpty(bidResponse)) {
            rewardVideoHandler = new MBRewardVideoHandler(context, portionId, portionId2);
            rewardVideoHandler.playVideoMute(2);
            rewardVideoHandler.setRewardPlus(true);
            rewardVideoHandler.setRewardVideoListener(videoListener);
            rewardVideoHandler.load();
        } else {
            bidRewardVideoHandler = new MBBidRewardVideoHandler(context, portionId, portionId2);
            bidRewardVideoHandler.playVideoMute(2);
            bidRewardVideoHandler.setRewardPlus(true);
            bidRewardVideoHandler.setRewardVideoListener(videoListener);
            bidRewardVideoHandler.loadFromBid(bidResponse);
        }
    }
}
