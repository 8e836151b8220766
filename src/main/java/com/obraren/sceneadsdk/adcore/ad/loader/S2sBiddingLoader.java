/*
 * Base class for ad loaders whose price comes from a server-to-server bid. onS2sPriceReceived
 * stores the bid's ad id, price, extra data and bid id, sets that price as the loader's eCPM,
 * resets the load timeout and reports success to AdLoader. In bidding mode, the win and loss
 * overrides switch load-mode flags 4 and 8, record the other loader and a price in cents, then
 * call onBiddingWon or onBiddingLost. startBiddingTimer starts the count timer and then calls
 * onWinnerReady.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdConfigManager;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * S2S ECPM竞价广告处理器
 *
 */
public abstract class S2sBiddingLoader extends AdLoader {

    /**
     * S2S竞价请求获取到的对应广告的广告ID
     */
    protected String s2sAdId;
    /**
     * S2S竞价请求获取到的对应广告渠道的eCPM价格（单位：元）
     */
    protected Double s2sPrice;
    /**
     * S2S竞价请求获取到的对应广告渠道拓展数据
     */
    protected String s2sExtra;
    /**
     * 是否竞价胜出
     */
    @Deprecated
    protected boolean biddingWon;
    /**
     * 竞价对手
     */
    protected AdLoader competitorLoader;
    /**
     * 竞价胜出者
     */
    protected AdLoader winnerLoader;
    /**
     * 兜底的渠道
     */
    protected AdLoader fallbackLoader;

    /**
     * 对手的cpm，两位小数，
     */
    protected int competitorEcpm;
    /**
     * 胜利者ecpm,两位小数，
     */
    protected int winnerEcpm;

    /**
     * Set only by onS2sPriceReceived, together with the other three s2s fields.
     */
    protected String s2sBidId;

    public S2sBiddingLoader(Context context,
            AdSource source,
            PositionConfigBean.PositionConfigItem positionConfigItem,
            IAdListener listener,
            AdWorkerParams adWorkerParams,
            String sceneAdId) {
        super(context, source, positionConfigItem, listener, adWorkerParams, sceneAdId);
    }

    /**
     * 竞价失败处理
     */
    protected abstract void onBiddingLost();


    @Override
    protected void biddingECPMLoss(AdLoader loser) {
        // The base handling always runs. The extra work below happens only in bidding mode.
        super.biddingECPMLoss(loser);
        if (isBiddingMode()) {
            biddingWon = false;
            // The loss path mirrors the win path: the loss path adds 8 and removes 4, and the win
            // path does the reverse.
            addLoadMode(8);
            removeLoadMode(4);

            // The competitor's eCPM is then stored in cents through convertToCents, which also
            // adds the configured loss increment.
            competitorLoader = loser;
            // 缓存竞价对手的eCPM信息（分）
            competitorEcpm = convertToCents(competitorLoader.getEcpmByProperty());

            // 竞价渠道哪赢了
            LogUtils.logd(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + competitorLoader.getEcpmByProperty() + StringDecryptor.decryptStringAlt("") + competitorEcpm + StringDecryptor.decryptStringAlt(""));
            LogUtils.logd(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + getSource().getSourceType() + StringDecryptor.decryptStringAlt("") + competitorEcpm + StringDecryptor.decryptStringAlt(""));

            // The hook runs after competitorLoader and competitorEcpm are set, so the subclass can
            // read them.
            onBiddingLost();

            LogUtils.logd(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + getSource().getSourceType() + StringDecryptor.decryptStringAlt("") + positionId + StringDecryptor.decryptStringAlt("") + competitorEcpm);
            // A lost bid is also recorded as a load-fail stat.
            loadFailStat(StringDecryptor.decryptStringAlt(""));
        }
    }

    @Override
    protected boolean isBiddingModeS2s() {
        return true;
    }


    /**
     * 竞价胜利处理
     */
    protected abstract void onBiddingWon();

    protected abstract void onWinnerReady();

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void biddingECPMWin(AdLoader winneLoader) {
        super.biddingECPMWin(winneLoader);

        // Outside bidding mode only the base call above has any effect.
        if (isBiddingMode()) {
            biddingWon = true;
            addLoadMode(4);
            removeLoadMode(8);
            // This must be set before calculateWinnerEcpm, which reads winnerLoader.
            winnerLoader = winneLoader;
            winnerEcpm = calculateWinnerEcpm();
            LogUtils.logd(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + getSource().getSourceType() + StringDecryptor.decryptStringAlt("") + winnerEcpm + StringDecryptor.decryptStringAlt(""));
            onBiddingWon();

            LogUtils.logd(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + getSource().getSourceType() + StringDecryptor.decryptStringAlt("") + positionId + StringDecryptor.decryptStringAlt("") + winnerEcpm);
        }
    }

    /**
     * The price is min(own eCPM − r×0.01, other eCPM + increment), with r from 1 to 5. Example:
     * own 10.00, other 9.00, increment 0.50, r=3 gives min(9.97, 9.50) = 9.50, which is 950 cents.
     * A null winnerLoader falls back to this loader's own eCPM. intValue truncates, so a double
     * such as 9.9699999 gives 996.
     */
    protected int calculateWinnerEcpm() {
        // 胜出价格：本方ecpm减去随机的0.01~0.05，与胜出者ecpm加上增量值比较，取较小者
        BigDecimal incrementPrice = AdConfigManager.getInstance().getWinPrice();
        // floor(rand×5+1) with rand in [0,1) yields a whole number from 1 to 5.
        double random = Math.floor(Math.random() * 5 + 1);
        AdLoader maxLoader = winnerLoader != null ? winnerLoader : this;
        double maxEcpm = maxLoader.getEcpmByProperty();
        double winPrice = Math
                .min(getEcpmByProperty() - random * 0.01,//胜利方价格-1~5分
                        maxEcpm + incrementPrice.doubleValue()
                );

        //当前渠道ecpm赢后的价格 按照100分赚小数点后2位精度返回
        return BigDecimal.valueOf(winPrice).multiply(BigDecimal.valueOf(100)).intValue();
    }

    /**
     * The count timer is started before the subclass is told the winner is ready.
     */
    protected void startBiddingTimer() {
        LogUtils.logd(AD_LOG_TAG, StringDecryptor.decryptStringAlt("") + getSource().getSourceType() + StringDecryptor.decryptStringAlt("") + positionId + StringDecryptor.decryptStringAlt(""));
        startCountTime();
        onWinnerReady();
    }


    /**
     * 加上失败增量值后向下取整，并且转换为分
     *
     * @param ecpmPrice 当前竞价渠道ecpm
     * @return 以分为单位的价格
     */
    protected int convertToCents(double ecpmPrice) {
        // The sum is truncated to whole units before the ×100, so the result is always a multiple
        // of 100. Example: 12.34 + 0.50 = 12.84 → 12 → 1200. RoundingMode.DOWN truncates toward
        // zero for negative sums.
        BigDecimal loseLevel = AdConfigManager.getInstance().getLossPrice();
        return BigDecimal.valueOf(ecpmPrice).add(loseLevel).setScale(0, RoundingMode.DOWN)
                .multiply(BigDecimal.valueOf(100)).intValue();
    }

    /**
     * 保存S2S竞价的结果
     *
     * @param s2sAdId s2s请求回来的ad_id
     * @param s2sPrice s2s请求返回的价格
     * @param s2sExtra s2s请求返回的额外字段
     * @param s2sBidId s2s竞价id
     */
    protected void onS2sPriceReceived(String s2sAdId, Double s2sPrice, String s2sExtra, String s2sBidId) {
        // All four bid results are stored before the price is applied and success is reported, so
        // code reached from those calls sees them.
        this.s2sAdId = s2sAdId;
        this.s2sPrice = s2sPrice;
        this.s2sExtra = s2sExtra;
        this.s2sBidId = s2sBidId;

        setCurADSourceEcpmPrice(s2sPrice);
        // The timeout is reset before the success signal, so the newly priced load gets a fresh
        // timeout period.
        resetLoadAdTimeOutHandler();
        biddingS2SGetPriceSuccess();
    }
}
