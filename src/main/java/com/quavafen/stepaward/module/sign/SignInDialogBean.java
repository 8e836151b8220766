/*
 * Data holder for the web sign dialog, with getters and setters only and no checks. Unset strings
 * stay null, and unset numbers and flags stay 0 and false.
 */
package com.quavafen.stepaward.module.sign;

/**
 * What the web sign dialog shows (see SignDialogJsonBuilder).
 */
public class SignInDialogBean {

    private boolean showDouble;
    private int signDay;
    private String fromTitle;
    private String rewardUnit;
    private String windowName;
    /**
     * reward is a whole number.
     */
    private int reward;
    private String coinFrom;
    /**
     * rmb is kept as text and not parsed here, so the dialog receives the money amount exactly as
     * it was set.
     */
    private String rmb;
    /**
     * redPackUrl is stored as given.
     */
    private String redPackUrl;

    public boolean isShowDouble() {
        return showDouble;
    }

    public void setShowDouble(boolean showDouble) {
        this.showDouble = showDouble;
    }

    public int getSignDay() {
        return signDay;
    }

    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }

    public String getFromTitle() {
        return fromTitle;
    }

    public void setFromTitle(String fromTitle) {
        this.fromTitle = fromTitle;
    }

    public String getRewardUnit() {
        return rewardUnit;
    }

    public void setRewardUnit(String rewardUnit) {
        this.rewardUnit = rewardUnit;
    }

    public String getWindowName() {
        return windowName;
    }

    public void setWindowName(String windowName) {
        this.windowName = windowName;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public String getCoinFrom() {
        return coinFrom;
    }

    public void setCoinFrom(String coinFrom) {
        this.coinFrom = coinFrom;
    }

    public String getRmb() {
        return rmb;
    }

    public void setRmb(String rmb) {
        this.rmb = rmb;
    }

    public String getRedPackUrl() {
        return redPackUrl;
    }

    public void setRedPackUrl(String redPackUrl) {
        this.redPackUrl = redPackUrl;
    }
}
