package com.quavafen.stepaward.business.net.bean.sign;

/**
 * The sign page's data: today's sign-ins, the days signed and whether a coin reward is waiting (coinState 1).
 */
public class SignResponseData {

    private int signCountToday;
    private int signCount;
    private int coinState;

    public int getSignCountToday() {
        return signCountToday;
    }

    public void setSignCountToday(int signCountToday) {
        this.signCountToday = signCountToday;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public int getCoinState() {
        return coinState;
    }

    public void setCoinState(int coinState) {
        this.coinState = coinState;
    }
}
