/*
 * Loads a single native ad through the TTAdSdk as a BiddingAdLoader. onWinnerReady requests one ad
 * with buildAdSlot2, keeps the first result and wraps it in TTNativeAdData in the inherited
 * nativeAdData. It then notifies adListener, and doShow renders it through
 * renderNativeInteraction. Errors and empty results both call loadNext and then loadFailStat.
 * destroy releases the held ad before the base teardown.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.TTNativeAdData;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class ToutiaoNativeAdLoader extends BiddingAdLoader {
    private TTNativeAd ttNativeAd;

    public ToutiaoNativeAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, requestId);
    }

    /**
     * Requests a single 600x257 native ad with deep links allowed; the bid id is attached only
     * when it is non-empty.
     */
    private AdSlot buildAdSlot2() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId).setSupportDeepLink(true)
                .setImageAcceptedSize(600,257)
                .setNativeAdType(2)
                .setAdCount(1);
        if (!TextUtils.isEmpty(bidId)) {
            builder.withBid(bidId);
        }
        return builder.build();
    }

    @Override
    protected String getBiddingToken2(){
        // The bidding token is built from the inherited buildAdSlot() rather than buildAdSlot2.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), false, 2);
    }

    @Override
    public void destroy() {
        if (ttNativeAd != null) {
            ttNativeAd.destroy();
        }
        super.destroy();
    }

    @Override
    protected void doShow(Activity activity) {
        renderNativeInteraction(activity);
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Reads a field declared on the ad object's superclass by reflection, then invokes a
        // no-argument method on that field's value and casts the result to JSONObject. A null
        // ttNativeAd, a missing field or method, or a non-JSONObject result all throw, which the
        // Throwable declaration passes to the caller.
        Class<?> cls = ttNativeAd.getClass().getSuperclass();
        Field field = cls.getDeclaredField(StringDecryptor.decryptStringAlt(""));
        field.setAccessible(true);
        Object adResponse = field.get(ttNativeAd);
        //noinspection JavaReflectionMemberAccess
        Method method = adResponse.getClass().getDeclaredMethod(StringDecryptor.decryptStringAlt(""));
        return (JSONObject) method.invoke(adResponse);
    }

    @Override
    protected void onWinnerReady() {
        createTtAdNative().loadNativeAd(buildAdSlot2(), new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                // Moves on to the next source, then records the error code concatenated with a
                // decrypted string and the message.
                loadNext();

                loadFailStat(code + StringDecryptor.decryptStringAlt("") + message);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {
                // A null or empty ad list counts as a load failure and takes the same
                // loadNext-then-stat path as onError.
                if (ads == null || ads.isEmpty()) {
                    loadNext();
                    loadFailStat(StringDecryptor.decryptStringAlt(""));
                    return;
                }

                // Only the first ad is kept, which matches the slot's request for a single ad.
                ToutiaoNativeAdLoader.this.ttNativeAd = ads.get(0);

                // The ad's media extra info goes to applyCsjRequestId before the ad is wrapped and
                // reported as loaded.
                applyCsjRequestId(ToutiaoNativeAdLoader.this.ttNativeAd.getMediaExtraInfo());

                nativeAdData = new TTNativeAdData(
                        ToutiaoNativeAdLoader.this.ttNativeAd, adListener, ToutiaoNativeAdLoader.this);

                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }
}
