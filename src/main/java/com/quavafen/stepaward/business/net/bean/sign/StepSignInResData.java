/*
 * Holds the step red packet's version flag, amount and two picture URLs as properties, each with a
 * getter and setter.
 */
package com.quavafen.stepaward.business.net.bean.sign;

/**
 * The step sign-in red packet: its amount and the pictures of the opened and closed packet.
 */
public class StepSignInResData {

    /**
     * newVer reads false unless it is set.
     */
    private boolean newVer;
    private int awardAmount;
    /**
     * Both URLs are plain strings that stay null when absent; nothing here loads or checks them.
     */
    private String openRedPackUrl;
    private String closeRedPackUrl;

    public boolean isNewVer() {
        return newVer;
    }

    public void setNewVer(boolean newVer) {
        this.newVer = newVer;
    }

    public int getAwardAmount() {
        return awardAmount;
    }

    public void setAwardAmount(int awardAmount) {
        this.awardAmount = awardAmount;
    }

    public String getOpenRedPackUrl() {
        return openRedPackUrl;
    }

    public void setOpenRedPackUrl(String openRedPackUrl) {
        this.openRedPackUrl = openRedPackUrl;
    }

    public String getCloseRedPackUrl() {
        return closeRedPackUrl;
    }

    public void setCloseRedPackUrl(String closeRedPackUrl) {
        this.closeRedPackUrl = closeRedPackUrl;
    }
}
