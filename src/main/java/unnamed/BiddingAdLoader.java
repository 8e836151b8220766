/*
 * Loads TTAdSdk ads for one position, first bidding through the server when the position is in
 * bidding mode. loadAfterInit sends the SDK's bid token with the position id and ad type. It then
 * works on the main thread: on success it stores the returned ad markup in bidId and reports the
 * price to the base loader, and on failure it moves on to the next loader. Both AdSlot builders
 * attach bidId, so the SDK loads the ad that won, and onBiddingWon requests the s2sExtra address
 * when one is set.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.S2sBiddingLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.GETNetRequest;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.util.Map;

import org.json.JSONObject;

/**
 * 穿山甲广告加载器基类：竞价广告位先以穿山甲的竞价token向服务端竞价，胜出后按返回的adm加载广告
 */
public abstract class BiddingAdLoader extends S2sBiddingLoader {

    /**
     * 服务端竞价返回的广告素材（adm），加载广告时传给穿山甲
     */
    protected String bidId;

    public BiddingAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                           IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
    }

    /**
     * @return 穿山甲的竞价token
     */
    protected abstract String getBiddingToken2();

    /**
     * Builds an image slot for one ad with an accepted size of 1080x1920. bidId is attached only
     * when it is non-empty, so outside bidding mode, where it stays unset, the slot carries no
     * bid.
     */
    protected AdSlot buildAdSlot() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920);
        if (!TextUtils.isEmpty(bidId)) {
            builder.withBid(bidId);
        }
        return builder.build();
    }

    /**
     * 模板渲染广告位的竞价AdSlot
     */
    protected AdSlot buildBiddingAdSlot() {
        // Same as buildAdSlot but for template-rendered views: it asks for an accepted view width
        // of 320 and height 0 instead of an image size.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(320, 0);
        if (!TextUtils.isEmpty(bidId)) {
            builder.withBid(bidId);
        }
        return builder.build();
    }

    /**
     * Each call makes a new TTAdNative from the loader's context through the SDK's ad manager.
     */
    protected TTAdNative createTtAdNative() {
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    @Override
    protected void loadAfterInit() {
        // Positions not in bidding mode skip the server round trip and go straight to
        // onWinnerReady.
        if (!isBiddingMode()) {
            onWinnerReady();
            return;
        }
        SecureNetController.getInstance().postSecureRequest(getBiddingToken2(), positionId, String.valueOf(adType),
                new ICommonRequestListener<AdBidResponse>() {
                    @Override
                    public void onSuccess(AdBidResponse response) {
                        // The network answer is handled on the main thread before any loader state
                        // is touched.
                        ThreadUtils.runInUIThread(() -> {
                            // Once the loader has timed out, a late answer is dropped, so it
                            // neither reports a price nor starts the next loader.
                            if (isTimeOut) {
                                return;
                            }
                            // A null or non-numeric price throws inside this block and is handled
                            // below as a failed bid.
                            try {
                                bidId = response.adMarkup;
                                // Uses the first win notice URL, or null when the list is null or
                                // empty. The price on the next call is divided by 100, so "250" is
                                // reported as 2.5.
                                String winNoticeUrl = response.winNoticeUrls != null && !response.winNoticeUrls.isEmpty()
                                        ? response.winNoticeUrls.get(0) : null;
                                //按元为单位
                                onS2sPriceReceived(response.adMarkup, Double.parseDouble(response.price) / 100, winNoticeUrl, null);
                            } catch (Exception e) {
                                // Hands over to the next loader, then records the response's
                                // status code and reason joined by a separator.
                                loadNext();
                                loadFailStat(response.statusCode + StringDecryptor.decryptStringAlt("") + response.reason);
                            }
                        });
                    }

                    @Override
                    public void onFail(String msg) {
                        ThreadUtils.runInUIThread(() -> {
                            if (isTimeOut) {
                                return;
                            }
                            // A failed request likewise moves on to the next loader and records
                            // the failure message.
                            loadNext();
                            loadFailStat(msg);
                        });
                    }
                });
    }

    @Override
    protected void onBiddingWon() {
        // Nothing is sent when s2sExtra is empty. Otherwise a GET to that address is fired, and
        // its outcome is only logged.
        if (!TextUtils.isEmpty(s2sExtra)) {
            GETNetRequest.requestBuilder(SceneAdSdk.getApplication())
                    .Url(s2sExtra)
                    .Success(s -> LogUtils.logd(AD_LOG_TAG, StringDecryptor.decryptStringAlt("")))
                    .Fail(e -> LogUtils.logd(AD_LOG_TAG, StringDecryptor.decryptStringAlt("")))
                    .build()
                    .request();
        }
    }

    /**
     * Losing a bid takes no action here.
     */
    @Override
    protected void onBiddingLost() {
    }

    /**
     * 记录穿山甲返回的请求id
     */
    protected void applyCsjRequestId(Map<String, Object> mediaExtraInfo) {
        // A null map or a missing entry leaves the statistics bean unchanged. Any value found is
        // stored through String.valueOf.
        if (mediaExtraInfo != null) {
            Object requestId = mediaExtraInfo.get(StringDecryptor.decryptStringAlt(""));
            if (requestId != null) {
                mStatisticsAdBean.setCsjRequestId(String.valueOf(requestId));
            }
        }
    }

    protected void setMediaExtraInfo(Map<String, Object> mediaExtraInfo) {
        applyCsjRequestId(mediaExtraInfo);
    }

    /**
     * @return 反射读取广告主信息的对象
     */
    protected Object getReflectionTarget() {
        // Returns null in this class.
        return null;
    }

    /**
     * 以插屏样式渲染自渲染广告
     */
    protected void renderNativeInteraction(Activity activity) {
        // The activity argument is not used; rendering goes through renderNativeView.
        renderNativeView();
    }

    @Override
    protected void setAdvertisersEvent() {
        try {
            // A null result skips the update. A result of another type throws on the cast and is
            // caught and logged below, as is any other failure.
            JSONObject info = (JSONObject) getAdvertisersInformation();
            if (info != null) {
                // optString with a null fallback leaves a field null when its key is missing.
                mStatisticsAdBean.setAdAppName(info.optString(StringDecryptor.decryptStringAlt(""), null));
                mStatisticsAdBean.setAdAppPackageName(info.optString(StringDecryptor.decryptStringAlt(""), null));
                mStatisticsAdBean.setAdDesc(info.optString(StringDecryptor.decryptStringAlt(""), null));
            }
        } catch (Throwable e) {
            LogUtils.loge(null, StringDecryptor.decryptStringAlt(""));
        }
    }
}
