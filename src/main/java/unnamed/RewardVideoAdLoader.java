/*
 * Loads and shows a reward video through the QySdk ad client and acts as the SDK's load listener
 * itself. loadAfterInit requests the ad, onRewardVideoAdLoad stores it and reports that it loaded,
 * and onError passes failures to onLoadFailed. Each doShow attaches a new RewardVideoListener2.
 * Its callbacks post runnables to the UI thread, and these reach adListener and the log tag
 * through the static accessors here. destroy releases the stored ad before the base-class cleanup.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.mcto.sspsdk.IQYNative;
import com.mcto.sspsdk.IQyRewardVideoAd;
import com.mcto.sspsdk.QyAdSlot;
import com.mcto.sspsdk.QySdk;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

public final class RewardVideoAdLoader extends FailureAwareAdLoader implements IQYNative.RewardVideoAdListener {

    private IQyRewardVideoAd rewardVideoAd;

    public RewardVideoAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String bidSuccessAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, bidSuccessAdId);
    }

    // Accessors used by the interaction listener and its runnables
    public static IAdListener getCloseListener(RewardVideoAdLoader loader) {
        // Each accessor returns this loader's adListener or AD_LOG_TAG unchanged. The many names
        // share these two fields, and the listener accessors can return null, which callers check
        // before use.
        return loader.adListener;
    }

    public static IAdListener getShowListener(RewardVideoAdLoader loader) {
        return loader.adListener;
    }

    public static IAdListener getCloseNotifyListener(RewardVideoAdLoader loader) {
        return loader.adListener;
    }

    public static String getCloseLogTag(RewardVideoAdLoader loader) {
        return loader.AD_LOG_TAG;
    }

    public static IAdListener getErrorInstanceListener(RewardVideoAdLoader loader) {
        return loader.adListener;
    }

    public static IAdListener getShowCheckListener(RewardVideoAdLoader loader) {
        return loader.adListener;
    }

    public static IAdListener getStimulateListener(RewardVideoAdLoader loader) {
        return loader.adListener;
    }

    public static String getVideoCompleteLogTag(RewardVideoAdLoader loader) {
        return loader.AD_LOG_TAG;
    }

    public static IAdListener getClickCheckListener(RewardVideoAdLoader loader) {
        return loader.adListener;
    }

    public static IAdListener getClickListener(RewardVideoAdLoader loader) {
        return loader.adListener;
    }

    public static IAdListener getErrorListener(RewardVideoAdLoader loader) {
        return loader.adListener;
    }

    public static IAdListener getRewardListener(RewardVideoAdLoader loader) {
        return loader.adListener;
    }

    public static IAdListener getVideoFinishCheckListener(RewardVideoAdLoader loader) {
        return loader.adListener;
    }

    public static IAdListener getShowFailListener(RewardVideoAdLoader loader) {
        return loader.adListener;
    }

    public static String getClickLogTag(RewardVideoAdLoader loader) {
        return loader.AD_LOG_TAG;
    }

    public static IAdListener getVideoFinishListener(RewardVideoAdLoader loader) {
        return loader.adListener;
    }

    public static String getShowLogTag(RewardVideoAdLoader loader) {
        return loader.AD_LOG_TAG;
    }

    public static String getVideoErrorLogTag(RewardVideoAdLoader loader) {
        return loader.AD_LOG_TAG;
    }

    public static IAdListener getShowFailCheckListener(RewardVideoAdLoader loader) {
        return loader.adListener;
    }

    @Override
    public void onRewardVideoAdLoad(IQyRewardVideoAd iQyRewardVideoAd) {
        // A null ad is not stored; it is treated as a load error with code -1.
        if (iQyRewardVideoAd == null) {
            // load 失败回调
            onError(-1);
            return;
        }

        LogUtils.logd(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
        // The ad is stored before the listener is told, so a show started from onAdLoaded finds
        // it.
        rewardVideoAd = iQyRewardVideoAd;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    @Override
    public void onError(int errorCode) {
        LogUtils.logd(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + errorCode);
        // The failure goes on with only its code and a null message.
        onLoadFailed(errorCode, null);
    }

    @Override
    public void destroy() {
        // The SDK ad is released before super.destroy. Clearing the field turns any later doShow
        // into a no-op.
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
            rewardVideoAd = null;
        }
        super.destroy();
    }

    @Override
    public void doShow(Activity activity) {
        // Showing before a successful load, or after destroy, returns without any callback.
        if (rewardVideoAd == null) {
            return;
        }
        // The interaction listener is attached before the activity check, so it is set even when
        // the show fails for lack of an activity.
        rewardVideoAd.setRewardVideoAdInteractionListener(new RewardVideoListener2(this));
        if (activity == null) {
            // Without an activity, an IAdListener2 gets an ErrorInfo with code -1, any other
            // listener gets the plain callback, and a null listener gets nothing.
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(-1, StringDecryptor.decryptStringAlt("")));
            } else if (adListener != null) {
                adListener.onAdShowFailed();
            }
            return;
        }
        rewardVideoAd.showRewardVideoAd(activity);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public void loadAfterInit() {
        // The slot uses positionId as the code id, orientation 1 and sound on.
        QyAdSlot qyAdSlot = QyAdSlot.newQyAwardAdSlot()
                .codeId(positionId)
                .rewardVideoAdOrientation(1)
                .isMute(false)
                .build();
        // With no ad client, no request is made and no callback follows, so neither a load nor a
        // failure is reported.
        if (QySdk.getAdClient() != null) {
            QySdk.getAdClient().createAdNative(context)
                    .loadRewardVideoAd(qyAdSlot, this);
        }
    }
}
