/*
 * Loads one full-screen video ad through KsAdSDK after initialisation, keeps the first ad returned
 * along with its eCPM, and later shows it in an activity. loadAfterInit either calls loadNext plus
 * a failure stat, or notifies onAdLoaded. doShow then registers an interaction listener that
 * forwards play, click, skip, end, error and dismiss events to the shared adListener.
 * curADSourceEcpmPrice links the two steps: load sets it from the ad, and show reports it back as
 * the bid eCPM.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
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

public class FullScreenVideoAdapter extends KsRewardAdLoader {
    /**
     * Set only by a successful load callback and null until then, which makes doShow do nothing
     * and getAdvertisersInformation throw.
     */
    private KsFullScreenVideoAd fullScreenVideoAd;

    public FullScreenVideoAdapter(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String ksAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, ksAdId);
    }

    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdListener;

    @Override
    protected void doShow(Activity activity) {
        // Showing needs a loaded ad that the SDK still reports as enabled, plus a non-null
        // activity; otherwise the call does nothing and no listener event fires.
        if (fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable() && activity != null) {
            KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                    .showLandscape(false)
                    .build();

            // Multiplying by 100 reverses the division done at load: a stored 12.34 sends 1234.
            // The int cast truncates, so 12.345 also sends 1234.
            if (curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0) {
                fullScreenVideoAd.setBidEcpm((int) (curADSourceEcpmPrice * 100));
            }

            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onPageDismiss() {
                    // 视频广告页面退出
                    LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                    // Each page dismissal reports onRewardFinish and then onAdClosed, in that
                    // order; this code makes no check of whether playback completed.
                    if (adListener != null) {
                        adListener.onRewardFinish();
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    // 被跳过
                    LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                    if (adListener != null) {
                        adListener.onSkippedVideo();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    // 播放结束
                    LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                    if (adListener != null) {
                        adListener.onVideoFinish();
                    }
                }

                @Override
                public void onVideoPlayError(int what, int extra) {
                    LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + what + StringDecryptor.decryptStringAlt("") + extra);
                    // A play error counts as a show failure: the stat records what and extra
                    // joined by a separator string, and the listener gets onAdShowFailed.
                    showFailStat(what + StringDecryptor.decryptStringAlt("") + extra);
                    if (adListener != null) {
                        adListener.onAdShowFailed();
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    // 播放开始
                    LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                    // The framework is told the ad was shown when playback starts, not when the ad
                    // is loaded.
                    if (adListener != null) {
                        adListener.onAdShowed();
                    }
                }
            });

            fullScreenVideoAd.showFullScreenVideoAd(activity, videoPlayConfig);
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads a declared field of the concrete ad object by reflection; a missing field, or a
        // null fullScreenVideoAd before load, throws to the caller through the throws clause.
        Field declaredField = fullScreenVideoAd.getClass().getDeclaredField(StringDecryptor.decryptStringAlt(""));
        declaredField.setAccessible(true);
        return (AdInfo) declaredField.get(fullScreenVideoAd);
    }

    @Override
    protected void loadAfterInit() {
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(
                createSceneBuilder().build(),
                new KsLoadManager.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        LogUtils.loge(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + errorCode + StringDecryptor.decryptStringAlt("") + msg);
                        // loadNext runs before the failure stat, so the next source starts loading
                        // even if stat reporting throws.
                        loadNext();
                        loadFailStat(errorCode + StringDecryptor.decryptStringAlt("") + msg);
                    }

                    @Override
                    public void onRequestResult(int i) {

                    }

                    @Override
                    public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                        LogUtils.loge(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));

                        // An empty list or a null first element is handled the same way as
                        // onError. Only the first ad in the list is ever kept.
                        if (list == null || list.size() <= 0 || list.get(0) == null) {
                            loadNext();
                            loadFailStat(StringDecryptor.decryptStringAlt(""));
                            return;
                        }

                        fullScreenVideoAd = list.get(0);

                        // Dividing by 100.0 stores the SDK's integer eCPM as a double, for example
                        // 1234 becomes 12.34. A zero or negative eCPM leaves any earlier price
                        // unchanged.
                        if( fullScreenVideoAd.getECPM() > 0 ) {
                            setCurADSourceEcpmPrice(fullScreenVideoAd.getECPM() / 100.0);
                        }

                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }
                }
        );

    }

    @Override
    public boolean isSupportCalculateECPM() {
        // The price that this answer relies on comes from the load callback above.
        return true;
    }

    @Override
    protected boolean isVideo() {
        return true;
    }
}
