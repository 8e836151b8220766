/*
 * Loads and shows a Kuaishou rewarded video through KsAdSDK as one ad source. loadAfterInit
 * requests the ad, keeps the first returned KsRewardVideoAd and records its eCPM, or falls through
 * to the next source with loadNext. doShow does nothing until such an ad is held and enabled.
 * During playback the SDK callbacks are forwarded to the shared IAdListener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 快手激励视频加载器
 */
public class KsRewardVideoAdLoader extends KsRewardAdLoader {

    /**
     * Set by a successful load callback and read by doShow and getAdvertisersInformation; it stays
     * null until then.
     */
    private KsRewardVideoAd rewardVideoAd;

    public KsRewardVideoAdLoader(Context context, AdSource adSources, PositionConfigBean.PositionConfigItem adPosition, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSources, adPosition, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void doShow(Activity activity) {
        // Silently skips showing when no ad was loaded, the SDK reports the ad unusable, or there
        // is no activity to host it.
        if (rewardVideoAd == null || !rewardVideoAd.isAdEnable() || activity == null) {
            return;
        }

        // Plays in portrait orientation.
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().showLandscape(false).build();
        rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClicked() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onPageDismiss() {
                // Closing the page reports reward finish before ad closed, so listeners see the
                // reward flow end before the close.
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onRewardVerify() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onStimulateSuccess();
                }
            }

            @Override
            public void onRewardStepVerify(int i, int i1) {

            }

            @Override
            public void onVideoPlayEnd() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onVideoPlayError(int i, int i1) {
                // A playback error is logged, recorded as a show failure with both SDK codes
                // joined, and passed on as onAdShowFailed.
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt("") + i + StringDecryptor.decrypt("") + i1);
                showFailStat(i + StringDecryptor.decrypt("") + i1);

                if (adListener != null) {
                    adListener.onAdShowFailed();
                }
            }

            @Override
            public void onVideoPlayStart() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onVideoSkipToEnd(long l) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }
        });

        // Passes the current bid price to the SDK scaled by 100 and truncated by the int cast,
        // e.g. 12.345 becomes 1234. This is skipped when no positive price is known.
        if (curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0) {
            rewardVideoAd.setBidEcpm((int) (curADSourceEcpmPrice * 100));
        }//将当前出价传给快手
        rewardVideoAd.showRewardVideoAd(activity, config);
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads a private field of the loaded ad by reflection; a missing ad or field makes this
        // throw, and the exception surfaces through the declared Throwable.
        Field detail = rewardVideoAd.getClass().getDeclaredField(StringDecryptor.decrypt(""));
        detail.setAccessible(true);
        return (AdInfo) detail.get(rewardVideoAd);
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void loadAfterInit() {
        // The request uses the scene built by createSceneBuilder, and results arrive
        // asynchronously in the listener below.
        KsAdSDK.getLoadManager().loadRewardVideoAd(
                createSceneBuilder().build(),
                new KsLoadManager.RewardVideoAdListener() {

                    @Override
                    public void onError(int code, String msg) {
                        LogUtils.loge(AD_LOG_TAG, StringDecryptor.decrypt("") + code + StringDecryptor.decrypt("") + msg);
                        // On an error the chain moves to the next ad source first, then the
                        // failure with its code and message is recorded.
                        loadNext();
                        loadFailStat(code + StringDecryptor.decrypt("") + msg);
                    }

                    @Override
                    public void onRequestResult(int adNumber) {

                    }

                    @Override
                    public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                        LogUtils.loge(AD_LOG_TAG, StringDecryptor.decrypt(""));
                        // Only the first ad in the list is kept; an empty list, a null list or a
                        // null first entry counts as a load failure.
                        if (list != null && list.size() > 0 && list.get(0) != null) {
                            rewardVideoAd = list.get(0);
                            // The SDK eCPM is divided by 100 to get the stored price, the inverse
                            // of the scaling in doShow, e.g. 1250 becomes 12.5. A zero or negative
                            // eCPM leaves the price unchanged.
                            if (rewardVideoAd.getECPM() > 0) {
                                setCurADSourceEcpmPrice(rewardVideoAd.getECPM() / 100d);
                            }

                            if (adListener != null) {
                                adListener.onAdLoaded();
                            }

                        } else {
                            loadNext();
                            loadFailStat(StringDecryptor.decrypt(""));
                        }
                    }
                });
    }


}
