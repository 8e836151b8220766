/*
 * Holds the guide-withdraw A/B values as private fields, each with a getter and setter, so a
 * property-based mapper can fill it. Fields left unset keep 0, null or false.
 */
package com.quavafen.stepaward.business.net.bean.account;

/**
 * The guide-withdraw A/B: group, texts, countdown and whether a withdraw is open.
 */
public class JbbWithdrawAbInfo {

    /**
     * money is a float, so a value such as 0.3 is held only approximately; round it for display
     * rather than compare it exactly.
     */
    private float money;
    private String group;
    private String content;
    private String buttonText;
    private long countDownSecs;
    /**
     * canWithdraw reads false unless it is set.
     */
    private boolean canWithdraw;

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public long getCountDownSecs() {
        return countDownSecs;
    }

    public void setCountDownSecs(long countDownSecs) {
        this.countDownSecs = countDownSecs;
    }

    public boolean isCanWithdraw() {
        return canWithdraw;
    }

    public void setCanWithdraw(boolean canWithdraw) {
        this.canWithdraw = canWithdraw;
    }
}
