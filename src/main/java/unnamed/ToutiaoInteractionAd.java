/*
 * Interstitial ad loader built on the bidding base class. getBiddingToken2 requests a bidding
 * token for the slot from buildAdSlot, onWinnerReady loads the interaction ad for a slot from
 * buildAdSlot, and doShow displays the loaded ad. A load failure logs, moves on through loadNext
 * and records the failure stats. A successful load stores the ad, attaches download and
 * interaction listeners, and forwards click, dismiss and show events to adListener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.AppDownloadListener;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

/**
 * 穿山甲插屏广告
 */
public class ToutiaoInteractionAd extends BiddingAdLoader {

    /**
     * Null until onInteractionAdLoad runs. Until then, or when the activity is null, doShow does
     * nothing.
     */
    private TTInteractionAd interactionAd;

    public ToutiaoInteractionAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
                                AdWorkerParams adWorkerParams, String adUnionCode) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, adUnionCode);
    }

    @Override
    protected String getBiddingToken2() {
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 2);
    }

    @Override
    protected void doShow(Activity activity) {
        if (interactionAd != null) {
            if (activity != null) {
                interactionAd.showInteractionAd(activity);
            }
        }
    }

    @Override
    protected void onWinnerReady() {
        createTtAdNative().loadInteractionAd(buildAdSlot(), new TTAdNative.InteractionAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtils.loge(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + sceneAdId + StringDecryptor.decryptStringAlt("") + positionId + StringDecryptor.decryptStringAlt("") + i + StringDecryptor.decryptStringAlt("") + s);
                // loadNext is called before the failure is recorded, with the code and message
                // joined by a decrypted separator.
                loadNext();
                loadFailStat(i + StringDecryptor.decryptStringAlt("") + s);
            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd ad) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + sceneAdId + StringDecryptor.decryptStringAlt("") + positionId);
                interactionAd = ad;
                // Takes the request id from the loaded ad's media extra info.
                applyCsjRequestId(interactionAd.getMediaExtraInfo());
                // Download progress from the ad is routed through an AppDownloadListener wrapping
                // this loader.
                interactionAd.setDownloadListener(new AppDownloadListener(ToutiaoInteractionAd.this));
                ad.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + sceneAdId + StringDecryptor.decryptStringAlt("") + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }
                });
                // onAdLoaded fires only after the interaction listener is attached, so showing
                // from inside this callback already reports clicks and dismissals.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }
}
