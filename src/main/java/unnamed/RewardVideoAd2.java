/*
 * Loads and shows a Sigmob rewarded video for one ad position, building on SigmobBaseAdLoader.
 * onWinnerReady creates one shared listener and a request that carries the reward-callback user id
 * and extra data. It then loads either a plain WindRewardedVideoAd or, when a bidding token is
 * present, a WindBiddingRewardedAd. The listener turns SDK callbacks into IAdListener events and
 * load or show statistics, and a load error moves on to the next source through loadNext. doShow
 * later shows whichever of the two ads is ready, so it relies on onWinnerReady having run first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.bidding.WindBiddingRewardedAd;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;

/**
 * sigmob SDK 激励视频广告
 *
 */
public class RewardVideoAd2 extends SigmobBaseAdLoader {


    /**
     * Each onWinnerReady call assigns at most one of these two ad objects, depending on whether
     * biddingToken is empty.
     */
    private WindRewardedVideoAd rewardedVideoAd;
    private WindRewardAdRequest rewardAdRequest;
    private WindBiddingRewardedAd biddingRewardAd;


    public RewardVideoAd2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Clearing the listener means a doShow after destroy attaches a null listener, so no more
        // events reach adListener from this loader.
        rewardListener = null;
    }

    /**
     * Created in onWinnerReady and shared by both ad kinds; doShow attaches it again before
     * showing.
     */
    private WindRewardedVideoAdListener rewardListener;

    @Override
    protected void doShow(Activity activity) {
        try {
            if (rewardedVideoAd != null && rewardedVideoAd.isReady()) { // 如果广告对象不为空，并且已经加载完成
                // The listener is set again before showing because destroy may have replaced it
                // with null since loading.
                rewardedVideoAd.setWindRewardedVideoAdListener(rewardListener);
                // show is passed an empty options map, with no per-show settings.
                HashMap<String, String> options = new HashMap<>();
                rewardedVideoAd.show(activity, options);
            } else if (biddingRewardAd != null && biddingRewardAd.isReady()) {
                biddingRewardAd.setWindRewardedVideoAdListener(rewardListener);
                HashMap<String, String> options = new HashMap<>();
                biddingRewardAd.show(activity, options);
            }
        } catch (Exception e) {
            // An exception is only recorded as a show failure; adListener is not told through
            // onAdShowFailed here.
            showFailStat(e.getMessage());
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected void onWinnerReady() {
        // The SDK ad objects are built with an activity, so without one the loader gives up on
        // this source: it moves to the next one and records a load failure.
        if (activity == null) {
            String message = StringDecoder.decode("");
            LogUtils.logi(AD_LOG_TAG, message);
            loadNext();
            loadFailStat(message);
            if (SceneAdSdk.getAdParams().isDebug()) {
                // The toast appears only in debug builds and names the scene ad id together with
                // the failure message.
                Toast.makeText(context, StringDecoder.decode("") + sceneAdId + " " + message, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        rewardListener = new WindRewardedVideoAdListener() {
            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoAdPreLoadSuccess(String placementId) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }

            @Override
            public void onVideoAdPreLoadFail(String placementId) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }

            @Override
            public void onVideoAdLoadError(WindAdError windAdError, String placementId) {
                // The message starts with a decoded default and is replaced with the error code
                // plus the error text when the SDK supplies an error.
                String msg = StringDecoder.decode("");
                if (windAdError != null) {
                    msg = windAdError.getErrorCode() + StringDecoder.decode("") + windAdError.toString();
                }
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + msg);
                //加载错误，加载下一个广告
                loadNext();
                // The next source is requested before the failure is recorded.
                loadFailStat(msg);
            }

            @Override
            public void onVideoAdPlayStart(String placementId) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onVideoAdPlayError(WindAdError windAdError, String placementId) {
                String msg = StringDecoder.decode("");
                if (windAdError != null) {
                    msg = windAdError.getErrorCode() + StringDecoder.decode("") + windAdError.toString();
                }
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + msg);
                // A play error counts as a show failure and, unlike a load error, does not move to
                // another source.
                showFailStat(msg);
                if (adListener != null) {
                    adListener.onAdShowFailed();
                }
            }

            @Override
            public void onVideoAdPlayEnd(String placementId) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onVideoAdClicked(String placementId) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onVideoAdClosed(WindRewardInfo rewardInfo, String placementId) {
                // onRewardFinish runs before onAdClosed only when the video was watched to
                // completion; an incomplete view only reports the close.
                if (rewardInfo.isComplete()) {
                    LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                } else {
                    LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                }
                if (adListener != null) {
                    if (rewardInfo.isComplete()) {
                        adListener.onRewardFinish();
                    }
                    adListener.onAdClosed();
                }
            }
        };
        String extra = makeRewardCallbackExtraData();
        // The extra data is a JSON string that fastjson turns into a map, which is the form
        // WindRewardAdRequest accepts.
        Map<String, Object> mapExtra = JSON.parseObject(extra, new TypeReference<HashMap<String, Object>>() {
        });
        // positionId is used as the Sigmob placement, and the reward-callback user id goes with it
        // for reward callbacks.
        rewardAdRequest = new WindRewardAdRequest(positionId, makeRewardCallbackUserid(), mapExtra);

        // A null or empty token selects the plain ad; otherwise the bidding ad is loaded with that
        // token.
        if (TextUtils.isEmpty(biddingToken)) {
            rewardedVideoAd = new WindRewardedVideoAd(activity, rewardAdRequest);
            rewardedVideoAd.setWindRewardedVideoAdListener(rewardListener);
            rewardedVideoAd.loadAd();
        } else {
            biddingRewardAd = new WindBiddingRewardedAd(activity, rewardAdRequest);
            biddingRewardAd.setWindRewardedVideoAdListener(rewardListener);
            biddingRewardAd.loadAd(biddingToken);
        }
    }
}
