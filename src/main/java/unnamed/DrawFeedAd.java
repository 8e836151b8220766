/*
 * Loads and shows a draw-style feed video ad from the TTAdSdk native ad SDK as one loader in the
 * bidding flow. The bidding token and the load both use the same buildAdSlot. onWinnerReady
 * fetches the ad and stores the first result in drawFeedAd, which doShow, destroy and
 * getAdvertisersInformation then use. A failed or empty load moves to the next loader and records
 * a failure stat.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.DrawFeedNativeAdData;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.view.style.INativeAdRender;
import com.obraren.sceneadsdk.adcore.ad.view.style.VideoDrawStyle;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class DrawFeedAd extends BiddingAdLoader {


    private TTDrawFeedAd drawFeedAd;

    public DrawFeedAd(Context context, AdSource ad, PositionConfigBean.PositionConfigItem positionConfigItem,
                      IAdListener adListener, AdWorkerParams params, String access) {
        super(context, ad, positionConfigItem, adListener, params, access);
    }

    @Override
    protected String getBiddingToken2() {
        // The token is requested for the same slot that onWinnerReady later loads.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), false, 9);
    }

    @Override
    public void destroy() {
        if (drawFeedAd != null) {
            drawFeedAd.destroy();
        }
        super.destroy();
    }


    @Override
    protected void doShow(Activity activity) {
        // drawFeedAd must already be set by a successful load; a null activity only skips the
        // download-activity setup before rendering.
        if (activity != null) {
            drawFeedAd.setActivityForDownloadApp(activity);
        }
        renderNativeView();
    }

    /**
     * 通过反射从广告对象的内部字段读取广告主信息
     */
    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Reads a field declared two superclasses above the ad's runtime class, then calls a
        // no-argument method on that field's value. Any missing field or method, a null value or a
        // non-JSONObject result throws to the caller.
        Field field = drawFeedAd.getClass().getSuperclass().getSuperclass().getDeclaredField(StringDecryptor.decryptStringAlt(""));
        field.setAccessible(true);
        Object object1 = field.get(drawFeedAd);
        Class<?> clazz = object1.getClass();
        Method method = clazz.getDeclaredMethod(StringDecryptor.decryptStringAlt(""));

        return (JSONObject) method.invoke(object1);
    }

    @Override
    protected void onWinnerReady() {
        TTAdNative ttAdNative = createTtAdNative();
        ttAdNative.loadDrawFeedAd(buildAdSlot(), new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int i, String s) {
                // loadNext passes control to the next loader before the failure stat records the
                // code and message.
                loadNext();
                loadFailStat(i + StringDecryptor.decryptStringAlt("") + s);
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decryptStringAlt(""));
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                // Only the first ad is kept; a null or empty list is handled like a load error.
                if (list != null && !list.isEmpty()) {
                    drawFeedAd = list.get(0);
                    applyCsjRequestId(drawFeedAd.getMediaExtraInfo());
                    drawFeedAd.setCanInterruptVideoPlay(true);
                    // The wrapper created here is the nativeAdData used for rendering, and
                    // adListener is told only after it exists.
                    nativeAdData = new DrawFeedNativeAdData(drawFeedAd, adListener, DrawFeedAd.this);
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                    loadFailStat(StringDecryptor.decryptStringAlt(""));
                }

            }
        });
    }

    @Override
    protected INativeAdRender wrapperRender(INativeAdRender render) {
        INativeAdRender wrapperRender = super.wrapperRender(render);
        // A render that is already a VideoDrawStyle, or missing params or a banner container,
        // keeps the base wrapper.
        if (wrapperRender instanceof VideoDrawStyle) {
            return wrapperRender;
        }
        ViewGroup container = params == null ? null : params.getBannerContainer();
        if (container == null) {
            return wrapperRender;
        }
        VideoDrawStyle style = new VideoDrawStyle(application, container);
        if (params.getDrawVideoBtnColors() != null) {
            style.setBtnBackgroundColors(params.getDrawVideoBtnColors());
        }
        // A text color of 0 counts as unset and leaves the style's default; the button colors are
        // applied only when non-null.
        if (params.getDrawVideoBtnTextColor() != 0) {
            style.setBtnTextColor(params.getDrawVideoBtnTextColor());
        }
        return style;
    }
}
