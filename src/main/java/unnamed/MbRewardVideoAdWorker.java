/*
 * Loads and shows a reward video through the MBridge SDK. onWinnerReady builds one listener and
 * creates either a plain or a bid handler, chosen by whether bidToken is empty, then starts
 * loading. The listener turns SDK callbacks into IAdListener calls, timeout resets, fallback
 * loading and failure stats. doShow plays whichever handler exists, and destroy detaches the
 * listener from both.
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
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;

public class MbRewardVideoAdWorker extends ActivityAdLoader {

    /**
     * Each onWinnerReady call sets exactly one of these two handlers; code that uses them checks
     * each for null.
     */
    private MBRewardVideoHandler rewardVideoHandler;
    private MBBidRewardVideoHandler bidRewardVideoHandler;

    public MbRewardVideoAdWorker(Context context, AdSource sourceConfig, PositionConfigBean.PositionConfigItem positionItem, IAdListener listener, AdWorkerParams params, String sourceTag) {
        super(context, sourceConfig, positionItem, listener, params, sourceTag);
    }

    @Override
    protected void doShow(Activity activity) {
        // Hands the SDK the activity through a WeakReference, so its dialogs can attach to it
        // without keeping it alive.
        MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<>(activity));
        if (rewardVideoHandler != null) {
            // User id and extra data are URL-encoded with the one-argument URLEncoder.encode,
            // which uses the platform default charset.
            rewardVideoHandler.show(makeRewardCallbackUserid(), URLEncoder.encode(makeRewardCallbackExtraData()));
        }

        if (bidRewardVideoHandler != null) {
            bidRewardVideoHandler.showFromBid(makeRewardCallbackUserid(), URLEncoder.encode(makeRewardCallbackExtraData()));
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Clearing the listener stops SDK callbacks from reaching this worker after destroy.
        if (rewardVideoHandler != null) {
            rewardVideoHandler.setRewardVideoListener(null);
        }

        if (bidRewardVideoHandler != null) {
            bidRewardVideoHandler.setRewardVideoListener(null);
        }
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected com.obraren.sceneadsdk.adcore.global.AdSourceType getAdSourceType() {
        return com.obraren.sceneadsdk.adcore.global.AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected void onWinnerReady() {
        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + adType);

        RewardVideoListener rewardVideoListener = new RewardVideoListener() {
            @Override
            public void onLoadSuccess(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                // Only resets the load timeout; onAdLoaded is reported later, in
                // onVideoLoadSuccess, once the video itself is ready.
                resetLoadAdTimeOutHandler();
            }

            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + s);
                // A failed video load moves on to the next source first, then records the SDK
                // message as a load failure.
                loadNext();
                loadFailStat(s);
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // The preload is marked complete when the ad is shown, not when it is loaded.
                onPreloadComplete();
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String msg) {
                // Show failures carry code -1 with the SDK's message.
                notifyAdShowFailed(-1, msg);
            }

            @Override
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                LogUtils.logi(null, StringDecryptor.decryptStringAlt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {
                LogUtils.logi(null, StringDecryptor.decryptStringAlt(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {
            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                if (adListener != null) {
                    if (rewardInfo.isCompleteView()) {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                        adListener.onStimulateSuccess();
                        adListener.onRewardFinish();
                    } else {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                        adListener.onSkippedVideo();
                    }
                    LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                    adListener.onAdClosed();
                } else {
                    LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                }
            }
        };

        // A null or empty bidToken selects the plain handler and load(); otherwise the bid handler
        // loads with loadFromBid(bidToken). Both receive portionId and portionId2.
        if (TextUtils.isEmpty(bidToken)) {
            //不带bidToken
            rewardVideoHandler = new MBRewardVideoHandler(context, portionId, portionId2);
            rewardVideoHandler.playVideoMute(2);
            rewardVideoHandler.setRewardPlus(true);
            // The listener is attached before loading starts so the first load callbacks reach it.
            rewardVideoHandler.setRewardVideoListener(rewardVideoListener);
            rewardVideoHandler.load();

        } else {
            //带bidToken
            bidRewardVideoHandler = new MBBidRewardVideoHandler(context, portionId, portionId2);
            bidRewardVideoHandler.playVideoMute(2);
            bidRewardVideoHandler.setRewardPlus(true);
            bidRewardVideoHandler.setRewardVideoListener(rewardVideoListener);
            bidRewardVideoHandler.loadFromBid(bidToken);
        }
    }

}
