/*
 * Base for Sigmob ad loaders that adds server-to-server bidding to S2sBiddingLoader. In bidding
 * mode, loadAfterInit posts a bid request, takes the first bid's price and notice URLs from the
 * response and hands them to onS2sPriceReceived; otherwise it only starts the bidding timer. After
 * the auction, onBiddingWon or onBiddingLost fills the price placeholder in the stored notice URL
 * with a price encrypted by AesCrypto. It then fires a GET whose result is only logged. Response
 * handling runs on the UI thread and is dropped once isTimeOut is set.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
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
import com.obraren.sceneadsdk.sigmobcore.SigmobSource;
import com.obraren.step_obraren.StringDecryptor;

import java.math.BigDecimal;
import java.util.List;

public abstract class SigmobBaseAdLoader extends S2sBiddingLoader {

    /**
     * Marker text inside the notice URLs that is replaced by the encrypted price before a notice
     * is sent.
     */
    private static final String ECPM_PLACEHOLDER = StringDecryptor.decrypt("");

    /**
     * Resolved once from the constructor context, falling back to the top activity; when both are
     * null, caching and preloading are reported as unsupported.
     */
    protected Activity activity;
    /**
     * S2S竞价返回的竞价token
     */
    protected String biddingToken;

    public SigmobBaseAdLoader(Context context, AdSource adSources, PositionConfigBean.PositionConfigItem adPosition, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSources, adPosition, adListener, adWorkerParams, sceneAdId);

        activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
        }
    }

    private void logNotifyFailure(VolleyError volleyError) {
        LogUtils.logd(AD_LOG_TAG + StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    private void logNotifySuccess(String s) {
        LogUtils.logd(AD_LOG_TAG + StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    private void logUrlFailure(VolleyError volleyError) {
        LogUtils.logd(AD_LOG_TAG + StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    private void logUrlSuccess(String s) {
        LogUtils.logd(AD_LOG_TAG + StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    @Override
    public boolean isSupportCache() {
        return activity != null;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return isBiddingMode();
    }

    @Override
    public boolean isSupportPreLoad() {
        return activity != null;
    }

    @Override
    protected void loadAfterInit() {

        // Bidding mode asks NetAdRequester for a bid using the source's app id and this position
        // id.
        if (isBiddingMode()) {
            NetAdRequester.getInstance().postRequest(((SigmobSource) getSource()).getAppId(), positionId, new ICommonRequestListener<BidResponse3>() {

                private void handleFail(String errorCode, String errorMsg) {
                    // Results arriving after the load timed out are dropped, so a stale bid cannot
                    // restart the loader chain.
                    if (isTimeOut) {
                        return;
                    }
                    loadNext();
                    loadFailStat(errorCode + StringDecryptor.decrypt("") + errorMsg);
                    // A failure moves to the next source and records the error, then calls
                    // onBiddingLost, which sends nothing unless a loss URL and a competitor are
                    // already set.
                    onBiddingLost();
                }

                private void postFail(String errorCode, String errorMsg) {
                    ThreadUtils.runInUIThread(() -> handleFail(errorCode, errorMsg));
                }

                private void handleSuccess(BidResponse3 bidResponse) {
                    if (isTimeOut) {
                        return;
                    }

                    boolean isSuccess = false;

                    String requestId = bidResponse.bidId;

                    List<BidResponse3.SeatBid> seatBids = bidResponse.seatBids;
                    if (seatBids != null && !seatBids.isEmpty()) {


                        // Only the first seat and its first bid are considered; any other bids in
                        // the response are ignored.
                        List<BidResponse3.SeatBid.Bid> bids = seatBids.get(0).bids;
                        if (bids != null && !bids.isEmpty()) {

                            BidResponse3.SeatBid.Bid bid = bids.get(0);

                            String price = bid.price;
                            if (!TextUtils.isEmpty(price)) {
                                try {
                                    // A missing or unparsable price leaves isSuccess false, so the
                                    // response becomes a failure carrying noBidReason; the
                                    // response's bid id doubles as the bidding token.
                                    Double ecpm = Double.parseDouble(price);
                                    biddingToken = requestId;
                                    onS2sPriceReceived(requestId, ecpm, bid.winNoticeUrl, bid.lossNoticeUrl);
                                    isSuccess = true;
                                } catch (Exception e) { /* ecpm无法解析 */ }
                            }
                        }
                    }

                    if (!isSuccess) {
                        postFail(bidResponse.noBidReason, StringDecryptor.decrypt(""));
                    }
                }

                @Override
                public void onSuccess(BidResponse3 response) {
                    // Network callbacks move to the UI thread before any loader state is touched.
                    ThreadUtils.runInUIThread(() -> handleSuccess(response));
                }

                @Override
                public void onFail(String error) {
                    // Transport failures are reported with the fixed code 504 plus the error text.
                    postFail(String.valueOf(504), error);
                }
            });
        } else {
            // 非竞价模式
            startBiddingTimer();
        }
    }

    /**
     * Acts only in bidding mode with a notice URL stored in s2sExtra, and reports this loader's
     * own eCPM as the winning price.
     */
    @Override
    protected void onBiddingWon() {
        // 参加竞价并且获胜
        if (s2sExtra != null && isBiddingMode()) {

            LogUtils.logd(StringDecryptor.decrypt("") + sceneAdId, StringDecryptor.decrypt(""));

            // 获取当前ecpm信息
            double price = this.getEcpmByProperty();
            LogUtils.logd(AD_LOG_TAG, StringDecryptor.decrypt("") + getSource().getSourceType() + StringDecryptor.decrypt("") + price);

            // The price is scaled by 100 and written through BigDecimal, e.g. 12.5 gives "1250.0",
            // then encrypted with the Sigmob app key.
            String ecpm = BigDecimal.valueOf((price) * 100f).toString();
            LogUtils.logd(AD_LOG_TAG, StringDecryptor.decrypt("") + getSource().getSourceType() + StringDecryptor.decrypt("") + ecpm);
            String encryptECPM = AesCrypto.encrypt(((SigmobSource) getSource()).getSigmobAppKey(), ecpm);

            // String.replace swaps every occurrence of the placeholder, and the result overwrites
            // s2sExtra, so a repeated call would send the already-filled URL.
            s2sExtra = s2sExtra.replace(ECPM_PLACEHOLDER, encryptECPM);

            LogUtils.logd(AD_LOG_TAG + StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + s2sExtra);
            ((GETNetRequest) GETNetRequest.requestBuilder(SceneAdSdk.getApplication())
                    .Url(s2sExtra)
                    .Success(this::logUrlSuccess)
                    .Fail(this::logUrlFailure)
                    .build()).request();
        }
    }

    /**
     * Reports the competitor's eCPM as the second price, so it needs a competitorLoader as well as
     * a notice URL in s2sBidId.
     */
    @Override
    protected void onBiddingLost() {
        // 参加竞价并且获败
        if (s2sBidId != null && isBiddingMode() && competitorLoader != null) {

            LogUtils.logd(StringDecryptor.decrypt("") + sceneAdId, StringDecryptor.decrypt(""));

            double ecpm = competitorLoader.getEcpmByProperty();
            LogUtils.logd(AD_LOG_TAG, StringDecryptor.decrypt("") + getSource().getSourceType() + StringDecryptor.decrypt("") + ecpm);
            // The price goes through convertToCents to an int and is encrypted as its decimal
            // string.
            int secondPrice = this.convertToCents(ecpm);

            LogUtils.logd(AD_LOG_TAG, StringDecryptor.decrypt("") + getSource().getSourceType() + StringDecryptor.decrypt("") + secondPrice);
            String encyptSecondPrice = AesCrypto.encrypt(((SigmobSource) getSource()).getSigmobAppKey(), String.valueOf(secondPrice));

            // As in onBiddingWon, the filled URL overwrites s2sBidId and the GET result is only
            // logged.
            s2sBidId = s2sBidId.replace(ECPM_PLACEHOLDER, encyptSecondPrice);

            LogUtils.logd(AD_LOG_TAG + StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + s2sBidId);
            ((GETNetRequest) GETNetRequest.requestBuilder(SceneAdSdk.getApplication())
                    .Url(s2sBidId)
                    .Success(this::logNotifySuccess)
                    .Fail(this::logNotifyFailure)
                    .build()).request();
        }
    }
}
