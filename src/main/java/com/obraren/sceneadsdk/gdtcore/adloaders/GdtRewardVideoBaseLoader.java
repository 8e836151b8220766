/*
 * Base class for GDT reward video loaders, running a bid step before the ad itself is loaded. The
 * constructor reads the bid mode from AdConfigManager once and finds an Activity. loadAfterInit
 * then either asks the server for a bid through DeviceReportController and hands the first price
 * to onS2sPriceReceived, or skips straight to onWinnerReady. Auction results go two ways: in
 * client bidding mode they go to the subclass's reportLoss and sendWinNotification. In server
 * bidding mode, tokens in the inherited s2sBidId and s2sExtra URLs are filled in and sent as GET
 * requests. setAdvertisersEvent copies attribution fields into the statistics bean.
 */
package com.obraren.sceneadsdk.gdtcore.adloaders;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.InteractionAdRenderWrapper;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAdRenderWrapper;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.loader.AdTypeMapping;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdConfigManager;
import com.obraren.sceneadsdk.adcore.ad.loader.S2sBiddingLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.view.style.IInteractionAdRender;
import com.obraren.sceneadsdk.adcore.ad.view.style.INativeAdRender;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.net.GETNetRequest;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.utils.device.Md5Utils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.sceneadsdk.gdtcore.GDTSource;
import com.obraren.step_obraren.StringDecryptor;

import java.util.List;

import org.json.JSONObject;

import unnamed.BidResponse2;
import unnamed.DeviceReportController;

public abstract class GdtRewardVideoBaseLoader extends S2sBiddingLoader {
    /**
     * 竞价模式类型
     */
    protected final int biddingModeType;
    /**
     * Null when neither the context nor the top of the activity stack yields an Activity, which
     * turns off caching in isSupportCache.
     */
    protected Activity currentActivity;

    /**
     * Token in the report URLs that gets the winning price, or nothing when that price is 0.
     */
    private static final String urlCountPlaceholder = StringDecryptor.decryptStringAlt("");
    /**
     * Token in the loss report URL that gets the hashed winner type.
     */
    private static final String urlStringPlaceholder = StringDecryptor.decryptStringAlt("");
    /**
     * Token in the report URL that gets the numeric report type, such as 1 or 4.
     */
    private static final String urlIntPlaceholder = StringDecryptor.decryptStringAlt("");

    /**
     * 常量值
     */
    public interface LoaderConstants {
        /**
         * 激励视频广告位属性：5
         */
        int REWARD_VIDEO_PROPERTY = 5;
        int PROPERTY_TWO = 2;
        /**
         * Only this value of biddingModeType counts as server bidding; every other value takes the
         * client bidding branches.
         */
        int S2S_BIDDING_MODE = 1;
        int PROPERTY_THREE = 3;
        int PROPERTY_FOUR = 4;
        /**
         * Sentinel for updateEcpmPrice meaning no client bid price was passed, so the current
         * price is left alone.
         */
        int INVALID_PRICE = -1;
    }



    public GdtRewardVideoBaseLoader(Context context, AdSource adSource,
                                    PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adWorkerListener, AdWorkerParams adWorkerParams, String adPositionCode) {
        super(context, adSource, positionConfigItem, adWorkerListener, adWorkerParams, adPositionCode);
        // Read only once, so a later change to the bid type does not reach a loader that is
        // already built.
        biddingModeType = AdConfigManager.getInstance().getBidType();
        currentActivity = ActivityUtils.getActivityByContext(context);
        if (currentActivity == null) {
            // Falls back to whichever Activity is on top; this may still be null.
            currentActivity = ActivityUtils.getTopActivity();
        }
    }


    /**
     * An empty or null adm builds a plain ad, while a non-empty adm uses the constructor that
     * takes the bid markup. Both get the same server-side reward verification options before being
     * returned.
     */
    protected RewardVideoAD createRewardVideoAd(Context context, String appId, RewardVideoADListener listener, String adm) {
        RewardVideoAD ad;
        if (TextUtils.isEmpty(adm)) {
            ad = new RewardVideoAD(context, appId, listener);
        } else {
            ad = new RewardVideoAD(context, appId, listener, true, adm);
        }
        ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                .setUserId(makeRewardCallbackUserid())
                .setCustomData(makeRewardCallbackExtraData())
                .build();
        ad.setServerSideVerificationOptions(options);
        return ad;
    }

    /**
     * Called only in client bidding mode, with the MD5 of the winner's source type and the
     * competitor's eCPM.
     */
    protected abstract void reportLoss(String winnerType, int winnerPrice);

    /**
     * Called only in client bidding mode, once this loader has won the eCPM comparison.
     */
    protected abstract void sendWinNotification();

    /**
     * @return GDT广告源的appId
     */
    public String getAppId2() {
        // Throws ClassCastException if the source is not a GDTSource.
        GDTSource gdtSource = (GDTSource) getSource();
        return gdtSource.getAppId();
    }

    /**
     * The report callbacks below only log the outcome; the response body and error are not read.
     */
    private void onPrimaryResponse(String response) {
        LogUtils.logd(AD_LOG_TAG+StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
    }

    private void onPrimaryError(VolleyError error) {
        LogUtils.logd(AD_LOG_TAG+StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
    }

    private void onSecondaryResponse(String response) {
        LogUtils.logd(AD_LOG_TAG+StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
    }

    private void onSecondaryError(VolleyError error) {
        LogUtils.logd(AD_LOG_TAG+StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
    }

    @Override
    protected void biddingECPMLoss(AdLoader competitorLoader) {
        // Parent bookkeeping runs first, and only then is the client-side loss report sent.
        super.biddingECPMLoss(competitorLoader);
        if (isBiddingMode()) {
            if (isBiddingModeS2s()) {
                //服务器竞价，客户端不负责上报
            } else {
                reportLoss(Md5Utils.MD5Encode(competitorLoader.getSource().getSourceType()), competitorEcpm);
            }
        }
    }

    @Override
    protected void biddingECPMWin(AdLoader competitorLoader) {
        super.biddingECPMWin(competitorLoader);
        if (isBiddingMode()) {
            if (isBiddingModeS2s()) {
                //服务器竞价，客户端不负责上报
            } else {
                sendWinNotification();
            }
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdTypeMapping.resolveAdSourceType(this);
    }

    @Override
    protected boolean isBiddingModeS2s() {
        return biddingModeType == LoaderConstants.S2S_BIDDING_MODE;
    }

    @Override
    public boolean isSupportCache() {
        // true表示支持缓存，没有activity实例时无法load广告
        return currentActivity != null;
    }

    @Override
    protected void loadAfterInit() {
        // For example, property 5 with bid type 1 sends a server bid request, property 5 with any
        // other bid type takes the client path, and property 3 goes straight to onWinnerReady.
        if (property == LoaderConstants.REWARD_VIDEO_PROPERTY) {
            // 2.1、激励视频的广告位
            if (biddingModeType == LoaderConstants.S2S_BIDDING_MODE) {
                // 2.1.1、服务器竞价
                final String buyerId = GDTAdSdk.getGDTAdManger().getBuyerId();
                DeviceReportController.getInstance().reportDeviceInfo(getAppId2(), positionId, buyerId,
                        new ICommonRequestListener<BidResponse2>() {
                            @Override
                            public void onSuccess(BidResponse2 bidResponse) {
                                // Work moves to the UI thread, and isTimeOut is checked there so a
                                // bid arriving after the load timed out is dropped.
                                ThreadUtils.runInUIThread(() -> {
                                    if (isTimeOut) {
                                        return;
                                    }
                                    String token = bidResponse.token;
                                    List<BidResponse2.SeatBid> sbs = bidResponse.seatBids;
                                    if (sbs != null && !sbs.isEmpty()) {
                                        // Only the first seat and its first bid are read; any
                                        // later bids are ignored.
                                        List<BidResponse2.SeatBid.Bid> bids = sbs.get(0).bids;
                                        if (bids != null && !bids.isEmpty()) {
                                            BidResponse2.SeatBid.Bid gdtBid = bids.get(0);
                                            String priceStr = gdtBid.price;
                                            if (priceStr != null) {
                                                try {
                                                    Double priceLong = Double.parseDouble(priceStr);
                                                    //按元为单位
                                                    priceLong = priceLong / 100;
                                                    onS2sPriceReceived(token, priceLong, gdtBid.noticeUrl, gdtBid.lossUrl);
                                                    // Returning here skips the failure path; a missing
                                                    // seat, bid or price, or a parse exception, falls
                                                    // through to it.
                                                    return;
                                                } catch (Exception e) {
                                                }
                                            }
                                        }
                                    }
                                    // Reports the server's no-bid reason as a load failure.
                                    invokeLoadFailedInUiThread(bidResponse.noBidReason, StringDecryptor.decryptStringAlt(""));
                                });

                            }

                            @Override
                            public void onFail(String errorMsg) {
                                // A network failure is reported with the fixed reason code "504".
                                invokeLoadFailedInUiThread(String.valueOf(504), errorMsg);
                            }

                            private void invokeLoadFailedInUiThread(String failReason, String failMsg) {
                                ThreadUtils.runInUIThread(() -> {
                                    if (isTimeOut) {
                                        return;
                                    }
                                    // The next loader is started before stats are logged, then a
                                    // type 4 report goes out with no winner and price 0, so the
                                    // price token is cleared.
                                    loadNext();
                                    loadFailStat(failReason + StringDecryptor.decryptStringAlt("") + failMsg);
                                    sendReportUrl("", 0, 4);
                                });
                            }
                        });
            } else {
                // 2.1.5、客户端竞价
                s2sAdId = null;
                s2sPrice = null;
                onWinnerReady();
            }
        } else {
            // 2.2、不是激励视频的广告位
            s2sAdId = null;
            s2sPrice = null;
            onWinnerReady();
        }

    }

    /**
     * Does nothing unless a bid URL is held, the position is reward video and the mode is server
     * bidding. For example, winnerPrice 1200 and type 1 put "1200" and "1" into their tokens, and
     * the result is written back into s2sBidId.
     */
    protected void sendReportUrl(String winnerType, int winnerPrice, int type) {
        if (s2sBidId != null && property == LoaderConstants.REWARD_VIDEO_PROPERTY && biddingModeType == LoaderConstants.S2S_BIDDING_MODE) {
            s2sBidId = s2sBidId.replace(urlCountPlaceholder, (winnerPrice == 0 ? "" : String.valueOf(winnerPrice)));
            s2sBidId = s2sBidId.replace(urlStringPlaceholder, winnerType);
            s2sBidId = s2sBidId.replace(urlIntPlaceholder, String.valueOf(type));
            LogUtils.logd(AD_LOG_TAG+StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + s2sBidId);
            // Sent with the application context, so it does not depend on currentActivity.
            GETNetRequest request = (GETNetRequest) GETNetRequest.requestBuilder(SceneAdSdk.getApplication())
                    .Url(s2sBidId)
                    .Success(s -> onPrimaryResponse(s))
                    .Fail(v -> onPrimaryError(v))
                    .build();
            request.request();
        }
    }

    @Override
    protected void onBiddingWon() {
        // Same guard as sendReportUrl, but only the price token is filled, using winnerEcpm,
        // before the win URL is requested.
        if (s2sExtra != null && property == LoaderConstants.REWARD_VIDEO_PROPERTY && biddingModeType == LoaderConstants.S2S_BIDDING_MODE) {
            s2sExtra = s2sExtra.replace(urlCountPlaceholder, (winnerEcpm == 0 ? "" : String.valueOf(winnerEcpm)));
            LogUtils.logd(AD_LOG_TAG+StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + s2sExtra);
            GETNetRequest request = (GETNetRequest) GETNetRequest.requestBuilder(SceneAdSdk.getApplication())
                    .Url(s2sExtra)
                    .Success(s -> onSecondaryResponse(s))
                    .Fail(v -> onSecondaryError(v))
                    .build();
            request.request();
        }
    }

    /**
     * Server bidding uses the held s2sPrice. Client bidding divides requestPrice by 100, so 2500
     * gives 25.0. Other positions parse priceString, where "12.5" gives 12.5 and a null or
     * unparsable string leaves the price unchanged.
     */
    protected void updateEcpmPrice(int requestPrice, String priceString) {
        if (property == LoaderConstants.REWARD_VIDEO_PROPERTY) {
            // 2.1、激励视频广告位
            if (biddingModeType == LoaderConstants.S2S_BIDDING_MODE) {
                // 2.1.1、服务器竞价，使用服务器返回的token和价格
                if (s2sPrice != null) {
                    setCurADSourceEcpmPrice(s2sPrice);
                }
            }  else {
                // 2.1.3、客户端竞价，使用传入的自定义竞价价格
                if (requestPrice != LoaderConstants.INVALID_PRICE) {
                    setCurADSourceEcpmPrice(requestPrice / 100.0d);
                }
            }
        } else {
            // 2.2、非激励广告位
            try {
                setCurADSourceEcpmPrice(Double.valueOf(priceString));
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onBiddingLost() {
        // Sends a type 1 report with the MD5 of the competitor's source type and its eCPM.
        sendReportUrl(Md5Utils.MD5Encode(competitorLoader.getSource().getSourceType()), competitorEcpm, 1);
    }

    @Override
    protected void setAdvertisersEvent() {
        // Stays null unless attribution data exists, so the finally block writes only after the
        // object was created.
        JSONObject jsonObject = null;
        try {
            //设置归因数据
            JSONObject advertisersInformation = (JSONObject) getAdvertisersInformation();
            if (advertisersInformation != null) {
                JSONObject clearJsonObject = new JSONObject();
                jsonObject = clearJsonObject;

                clearJsonObject.put(StringDecryptor.decryptStringAlt(""), advertisersInformation.optString(StringDecryptor.decryptStringAlt(""), null));
                clearJsonObject.put(StringDecryptor.decryptStringAlt(""), advertisersInformation.optString(StringDecryptor.decryptStringAlt(""), null));
                clearJsonObject.put(StringDecryptor.decryptStringAlt(""), advertisersInformation.optString(StringDecryptor.decryptStringAlt(""), null));

                // Parses a nested JSON string; bad JSON throws and is caught below, and the fields
                // already put are still copied by the finally block.
                JSONObject originalJsonObject = new JSONObject(advertisersInformation.optString(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("")));
                clearJsonObject.put(StringDecryptor.decryptStringAlt(""), originalJsonObject.optString(StringDecryptor.decryptStringAlt(""), null));
                clearJsonObject.put(StringDecryptor.decryptStringAlt(""), originalJsonObject.optString(StringDecryptor.decryptStringAlt(""), null));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.loge(null, StringDecryptor.decryptStringAlt(""));
        } finally {
            // The finally block also runs after a failure partway through, so whatever fields were
            // set before it still reach mStatisticsAdBean.
            if (jsonObject != null) {
                // 设置广告来源归因
                mStatisticsAdBean.setAdAppName(jsonObject.optString(StringDecryptor.decryptStringAlt(""), null));
                mStatisticsAdBean.setAdAppDeveloperName(jsonObject.optString(StringDecryptor.decryptStringAlt(""), null));
                mStatisticsAdBean.setAdAppPackageName(jsonObject.optString(StringDecryptor.decryptStringAlt(""), null));
                mStatisticsAdBean.setAdDesc(jsonObject.optString(StringDecryptor.decryptStringAlt(""), null));
                mStatisticsAdBean.setAdTitle(jsonObject.optString(StringDecryptor.decryptStringAlt(""), null));
            }
        }
    }

    @Override
    protected INativeAdRender wrapperRender(INativeAdRender nativeAdRender) {
        // Wraps the caller's native render in NativeAdRenderWrapper before the base loader uses
        // it.
        return new NativeAdRenderWrapper(nativeAdRender);
    }

    @Override
    protected IInteractionAdRender wrapperRender(IInteractionAdRender interactionAdRender) {
        // Wraps the interaction render the same way.
        return new InteractionAdRenderWrapper(interactionAdRender);
    }
}
