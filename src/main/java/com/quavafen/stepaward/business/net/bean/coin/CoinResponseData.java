package com.quavafen.stepaward.business.net.bean.coin;

/**
 * The coins a video reward gives.
 */
public class CoinResponseData {

    private int coinCount;

    public int getCoinCount() {
        return coinCount;
    }

    public void setCoinCount(int coinCount) {
        this.coinCount = coinCount;
    }
}
