/*
 * Base loader for activity-bound ads that adds a server-to-server bidding step on top of
 * S2sBiddingLoader. The constructor finds an Activity from the given Context, falling back to the
 * top activity, and splits positionId into portionId and portionId2. When property is 5,
 * loadAfterInit asks MobvistaAdController for a bid and switches to the UI thread. It then reports
 * the first bid's price through onS2sPriceReceived, or fails through loadNext, a fail stat and
 * onBiddingLost; any other property goes straight to onWinnerReady. Winning sends a GET to
 * s2sExtra and losing sends one to s2sBidId, while notifyAdShowFailed records a stat before
 * routing the failure to a listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.S2sBiddingLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.IAdListenerProxy;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.base.net.GETNetRequest;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.sceneadsdk.mobvistacore.MobvistaAdController;
import com.obraren.sceneadsdk.mobvistacore.mobvistaSource;
import com.obraren.step_obraren.StringDecryptor;

import java.util.List;

public abstract class ActivityAdLoader extends S2sBiddingLoader {
    /**
     * Set once in the constructor, to the Activity behind the Context or else the current top
     * activity.
     */
    protected Activity activity;
    /**
     * 广告位id拆出的placementId和unitId（拆法同MobvistaAdController）
     */
    protected String portionId;
    protected String portionId2;
    /**
     * S2S竞价返回的竞价token
     */
    protected String bidToken;
    public ActivityAdLoader(Context c, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String adType) {
        super(c, adSource, positionConfigItem, adListener, adWorkerParams, adType);
        // The top activity is used only when the Context itself yields no Activity.
        Activity topActivity = ActivityUtils.getActivityByContext(c);
        if(topActivity == null){
            topActivity = ActivityUtils.getTopActivity();
        }
        activity = topActivity;
        // positionId is split on a separator string from StringDecryptor (String.split treats it
        // as a regex); a null positionId gives an empty array instead of throwing.
        String[] ids = positionId != null ? positionId.split(StringDecryptor.decryptStringAlt("")) : new String[0];
        // The parts are used only when the split gives at least two: parts [a, b] give portionId a
        // and portionId2 b. A single part leaves portionId null and portionId2 equal to the whole
        // positionId, or null when positionId is null. Parts after the second are ignored.
        portionId = ids.length > 1 ? ids[0] : null;
        portionId2 = ids.length > 1 ? ids[1] : positionId;
    }

    /**
     * 是否支持计算eCPM
     */
    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    protected void onPreloadComplete() {
    }

    /**
     * Log-only callbacks for the GET sent by requestTrackUrl; a failure is logged and not retried.
     */
    private void onTrackUrlSuccess(String string) {
        LogUtils.logd(StringDecryptor.decryptStringAlt("") + sceneAdId, StringDecryptor.decryptStringAlt(""));
    }

    private void onSecondUrlFail(VolleyError volleyError) {
        LogUtils.logd(StringDecryptor.decryptStringAlt("") + sceneAdId, StringDecryptor.decryptStringAlt(""));
    }

    private void onTrackUrlFail(VolleyError volleyError) {
        LogUtils.logd(StringDecryptor.decryptStringAlt("") + sceneAdId, StringDecryptor.decryptStringAlt(""));
    }

    /**
     * Log-only callbacks for the GET sent by onBiddingWon.
     */
    private void onSecondUrlSuccess(String string) {
        LogUtils.logd(StringDecryptor.decryptStringAlt("") + sceneAdId, StringDecryptor.decryptStringAlt(""));
    }

    @Override
    protected void loadAfterInit() {
        // Only property 5 runs the server-to-server bid; any other value skips bidding and calls
        // onWinnerReady directly.
        if(property == 5){
            // The buyer uid from BidManager goes into the bid request together with the source's
            // app id, params, source type and positionId.
            String buyerUid = BidManager.getBuyerUid(context);
            MobvistaAdController.getInstance()
                    .requestAd(((mobvistaSource)getSource()).getAppId(), params, getAdSourceType(), positionId, buyerUid, new ICommonRequestListener<BidResponse>() {
                // Every failure path ends here on the UI thread: it moves to the next source,
                // records a fail stat of code plus reason, then onBiddingLost sends the track URL.
                // Once isTimeOut is set, a late failure is dropped and nothing is loaded or
                // reported for it.
                private void handleFailure(String errorCode, String reason) {
                    if (isTimeOut) return;
                    loadNext();
                    loadFailStat(errorCode + StringDecryptor.decryptStringAlt("") + reason);
                    onBiddingLost();
                }
                // Failures raised in the network callbacks are moved to the UI thread before
                // handling.
                private void postFailure(String errorCode, String reason) {
                    ThreadUtils.runInUIThread(() -> handleFailure(errorCode, reason));
                }
                // Only the first bid of the first seat bid is read. A missing or empty list, a
                // blank price or a price that does not parse all fall to postFailure with the
                // response's noBidReason. Example: price "1.25" calls onS2sPriceReceived(bidId,
                // 1.25, winNoticeUrl, lossNoticeUrl) and returns, while price "abc" throws, the
                // exception is swallowed, and the response fails.
                private void handleResponse(BidResponse response) {

                    if (isTimeOut) return;
                    String bidId = response.bidId;
                    List<BidResponse.SeatBid> seatBids = response.seatBids;
                    if(seatBids != null && !seatBids.isEmpty()){
                        List<BidResponse.SeatBid.Bid> bids = seatBids.get(0).bids;
                        if(bids != null && !bids.isEmpty()){
                            BidResponse.SeatBid.Bid bid = bids.get(0);
                            String priceStr = bid.price;
                            if(!TextUtils.isEmpty(priceStr)){
                                try{
                                    Double price = Double.parseDouble(priceStr);
                                    // bidToken is set only after a successful parse, and it takes
                                    // the response-level bidId, not an id from the bid itself.
                                    bidToken = bidId;
                                    onS2sPriceReceived(bidId, price, bid.winNoticeUrl, bid.lossNoticeUrl);
                                    return;
                                }catch(Exception ignore){
                                }
                            }
                        }
                    }
                    // handleResponse already runs on the UI thread, yet this posts once more
                    // instead of calling handleFailure directly.
                    postFailure(response.noBidReason, StringDecryptor.decryptStringAlt(""));
                }
                @Override
                public void onFail(String s) {
                    // Transport failures use the fixed code 504 with the listener's message as the
                    // reason.
                    postFailure("504", s);
                }

                @Override
                public void onSuccess(BidResponse bidResponse) {
                    ThreadUtils.runInUIThread(() -> handleResponse(bidResponse));
                }
            });
        }else{
            onWinnerReady();
        }
    }

    protected void requestTrackUrl(){
        // Sends only when a bid id is stored and property is 5; s2sBidId itself is the GET URL, so
        // with no bid nothing is sent.
        if(s2sBidId != null && property == 5){
            LogUtils.logd(StringDecryptor.decryptStringAlt("") + sceneAdId, StringDecryptor.decryptStringAlt("") + s2sBidId);
            GETNetRequest request = GETNetRequest.requestBuilder(SceneAdSdk.getApplication())
                    .Url(s2sBidId)
                    .Success(this::onTrackUrlSuccess)
                    .Fail(this::onTrackUrlFail)
                    .build();
            request.request();
        }
    }

    @Override
    protected void onBiddingWon() {
        // Needs s2sExtra, property 5 and biddingWon all set; s2sExtra is the URL, so a won bid
        // without it sends no notice.
        if(s2sExtra != null && property == 5
            && biddingWon){
            LogUtils.logd(StringDecryptor.decryptStringAlt("") + sceneAdId, StringDecryptor.decryptStringAlt("") + s2sExtra);
            GETNetRequest request = GETNetRequest.requestBuilder(SceneAdSdk.getApplication())
                    .Url(s2sExtra)
                    .Success(this::onSecondUrlSuccess)
                    .Fail(this::onSecondUrlFail)
                    .build();
            request.request();
        }
    }

    /**
     * 广告展示失败的时候通知
     */
    protected void notifyAdShowFailed(int errorCode, String errorMsg) {
        // The code and message are joined with a separator string, and the result is used for both
        // the log line and showFailStat.
        String error = errorCode + StringDecryptor.decryptStringAlt("") + errorMsg;
        LogUtils.logi(AD_LOG_TAG, getClass().getSimpleName() + StringDecryptor.decryptStringAlt("") + error);
        // 先记录统计
        showFailStat(error);
        // 再回调
        Class<?> secondRequiredClass = null;
        Class<?> firstRequiredClass = null;
        // Both named classes must load for the proxy path. If the first lookup throws, the second
        // is never tried and both stay null.
        try {
            firstRequiredClass = Class.forName(StringDecryptor.decryptStringAlt(""));
            secondRequiredClass = Class.forName(StringDecryptor.decryptStringAlt(""));
        } catch (ClassNotFoundException ignore) {
            LogUtils.loge(null, StringDecryptor.decryptStringAlt(""));
        }

        // With both classes present and a proxy listener, the proxied source listener is told: an
        // IAdListener2 gets an ErrorInfo with code and message, any other listener gets the
        // no-argument callback, and a null one gets nothing. Otherwise adListener itself is told,
        // if it is non-null.
        boolean classesPresent = firstRequiredClass != null && secondRequiredClass != null;
        if (classesPresent && adListener instanceof IAdListenerProxy) {
            IAdListener sourceListener = ((IAdListenerProxy) adListener).getSourceListener();
            if (sourceListener instanceof IAdListener2) {
                ((IAdListener2) sourceListener).onAdShowFailed(new ErrorInfo(errorCode, errorMsg));
            } else {
                if(sourceListener != null){
                    sourceListener.onAdShowFailed();
                }
            }
        } else {
            if(adListener != null){
                adListener.onAdShowFailed();
            }
        }
    }

    /**
     * Every failure path in loadAfterInit calls this, so a lost bid always reaches
     * requestTrackUrl.
     */
    @Override
    protected void onBiddingLost() {
        //通知竞价失败地址。
        requestTrackUrl();
    }

}
