/*
 * Loads and shows a Sigmob full-screen interstitial video for the ad SDK. onWinnerReady builds the
 * request and one shared listener, then loads either a plain ad or, when a bidding token is
 * present, a bidding ad. doShow later shows whichever of the two reports ready, checking the plain
 * ad first. Listener events are logged and forwarded to adListener; load errors call loadNext and
 * loadFailStat, and play errors call showFailStat. destroy drops the listener reference.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.bidding.WindBiddingInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.util.HashMap;

/**
 * @description: Sigmob全屏视频广告处理类
 */
public class SigmobFullVideoAdWorker extends SigmobBaseAdLoader {
    /**
     * Built in onWinnerReady and used by whichever ad object is created.
     */
    private WindInterstitialAdRequest adRequest;
    private WindInterstitialAd interstitialAd;
    /**
     * Each onWinnerReady call creates one of interstitialAd or biddingAd, depending on
     * biddingToken.
     */
    private WindBiddingInterstitialAd biddingAd;

    /**
     * Kept so that doShow can reattach it before showing; null after destroy.
     */
    private WindInterstitialAdListener adCallback;

    public SigmobFullVideoAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    public void destroy() {
        super.destroy();
        // A doShow after destroy attaches a null listener.
        adCallback = null;
    }

    @Override
    protected void doShow(Activity activity) {
        try {
            // Shows with this.activity rather than the activity parameter, and with an empty
            // options map; if neither ad is ready, nothing happens and no failure is recorded.
            if (interstitialAd != null && interstitialAd.isReady()) {
                interstitialAd.setWindInterstitialAdListener(adCallback);
                interstitialAd.show(this.activity, new HashMap<String, String>());
            } else if (biddingAd != null && biddingAd.isReady()) {
                biddingAd.setWindInterstitialAdListener(adCallback);
                biddingAd.show(this.activity, new HashMap<String, String>());
            }
        } catch (Exception e) {
            // Any exception thrown while showing is reported as a show failure, using its message.
            showFailStat(e.getMessage());
        }
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    protected void onWinnerReady() {
        // Without an activity, nothing is requested and the case counts as a load failure: the
        // next source is tried, the failure is recorded and, in debug mode, a toast shows the
        // scene id.
        if (activity == null) {
            String errorMsg = StringDecryptor.decryptStringAlt("");
            LogUtils.logi(AD_LOG_TAG, errorMsg);
            // activity为空，当做加载失败处理
            loadNext();
            // 加载失败
            loadFailStat(errorMsg);

            if (SceneAdSdk.getAdParams().isDebug()) {
                Toast.makeText(context, StringDecryptor.decryptStringAlt("") + sceneAdId + " " + errorMsg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
         adRequest = new WindInterstitialAdRequest(positionId, null, null);
        // One listener instance serves both ad types and is reattached in doShow.
        adCallback = new WindInterstitialAdListener() {
            @Override
            public void onInterstitialAdLoadSuccess(String s) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onInterstitialAdPreLoadSuccess(String s) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
            }

            @Override
            public void onInterstitialAdPreLoadFail(String s) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
            }

            @Override
            public void onInterstitialAdLoadError(WindAdError windAdError, String s) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                // loadNext runs before the failure is recorded, in the same order as the
                // missing-activity path.
                loadNext();

                String errorMsg = StringDecryptor.decryptStringAlt("");
                // The message starts as a fixed string and is replaced by the error code plus the
                // error's text when an error object is given.
                if (windAdError != null) {
                    errorMsg = windAdError.getErrorCode() + StringDecryptor.decryptStringAlt("") + windAdError.toString();
                }
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + errorMsg);
                loadFailStat(errorMsg);
            }

            @Override
            public void onInterstitialAdPlayStart(String s) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onInterstitialAdPlayEnd(String s) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onInterstitialAdPlayError(WindAdError windAdError, String s) {
                String errorMsg = StringDecryptor.decryptStringAlt("");
                if (windAdError != null) {
                    errorMsg = windAdError.getErrorCode() + StringDecryptor.decryptStringAlt("") + windAdError.toString();
                }
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + errorMsg);
                // Play errors count as show failures rather than load failures and do not call
                // loadNext.
                showFailStat(errorMsg);
            }

            @Override
            public void onInterstitialAdClicked(String s) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onInterstitialAdClosed(String s) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                if (adListener != null) {
                    // On close, onRewardFinish fires before onAdClosed, with no check of whether
                    // playback reached the end.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }
        };

        // A null or empty bidding token selects the plain ad; otherwise the token is passed to the
        // bidding ad's loadAd.
        if (TextUtils.isEmpty(biddingToken)) {
            interstitialAd = new WindInterstitialAd(activity, adRequest);
            interstitialAd.setWindInterstitialAdListener(adCallback);
            interstitialAd.loadAd();
        } else {
            biddingAd = new WindBiddingInterstitialAd(activity, adRequest);
            biddingAd.setWindInterstitialAdListener(adCallback);
            biddingAd.loadAd(biddingToken);
        }
    }
}
