/*
 * Loads one feed ad through TTAdSdk as a bidding loader and keeps it for rendering and for reading
 * advertiser data. The bidding token and the load request both use buildAdSlot(). onWinnerReady
 * starts the load, and onFeedAdLoad stores the first ad and wraps it in nativeAdData before
 * telling the listener. doShow then renders that data. destroy releases the ad and clears the
 * field, so getAdvertisersInformation only works while an ad is held.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.FeedNativeAdData;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class FeedAdLoader extends BiddingAdLoader {

    private TTFeedAd feedAd;

    public FeedAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String adShowId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, adShowId);
        mNeedRenderControl = true;
    }

    @Override
    protected String getBiddingToken2() {
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        // The token is built from the same slot that onWinnerReady later loads with.
        return ttAdManager.getBiddingToken(buildAdSlot(), false, 5);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The null check lets destroy run before any load, or twice; clearing the field makes the
        // second call skip the release.
        TTNativeAd nativeAd = feedAd;
        if (nativeAd != null) {
            nativeAd.destroy();
            feedAd = null;
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Shows by rendering the nativeAdData built on load; no SDK show call is made here.
        renderNativeView();
    }

    @Override
    protected void onWinnerReady() {
        TTAdNative ttAdNative = createTtAdNative();
        ttAdNative.loadFeedAd(buildAdSlot(), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + sceneAdId + StringDecryptor.decryptStringAlt("") + positionId + StringDecryptor.decryptStringAlt("") + code + StringDecryptor.decryptStringAlt("") + message);
                // A failed load moves on to the next ad source before the failure is recorded,
                // with the code and message joined into one text.
                loadNext();
                loadFailStat(code + StringDecryptor.decryptStringAlt("") + message);
            }

            @Override
            public void onFeedAdLoad(List<com.bytedance.sdk.openadsdk.TTFeedAd> ads) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + sceneAdId + StringDecryptor.decryptStringAlt("") + positionId);
                // A null or empty list moves on to the next source like an error, but unlike
                // onError it records no fail stat.
                if (ads == null || ads.isEmpty()) {
                    loadNext();
                    return;
                }
                // Only the first ad is kept; any others in the list are dropped.
                feedAd = ads.get(0);
                nativeAdData = new FeedNativeAdData(feedAd, adListener, FeedAdLoader.this);

                // The request id comes from the extra info of that same first ad.
                applyCsjRequestId(ads.get(0).getMediaExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

        });
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Reads a declared field of feedAd's superclass by reflection, then calls a declared
        // no-argument method on that field's value and returns the JSONObject it gives. A null
        // feedAd, a missing field or a missing method throws, and the throws Throwable clause
        // passes that on to the caller.
        Field declaredField = feedAd.getClass().getSuperclass().getDeclaredField(StringDecryptor.decryptStringAlt(""));
        declaredField.setAccessible(true);
        Object fieldValue = declaredField.get(feedAd);
        Method getAdLogoInfo = fieldValue.getClass().getDeclaredMethod(StringDecryptor.decryptStringAlt(""));
        JSONObject data = (JSONObject) getAdLogoInfo.invoke(fieldValue);
        return data;
    }
}
