/*
 * Holds a sign-in's count, double flag, coins and the nested step red-packet data as properties
 * with getters and setters.
 */
package com.quavafen.stepaward.business.net.bean.sign;

/**
 * The reward of a sign-in, shown in the sign dialog.
 */
public class SignDialogRewardResData {

    /**
     * The counts default to 0 when unset.
     */
    private int signCount;
    /**
     * Reads false unless it is set.
     */
    private boolean doubleQualification;
    private int signInAwardCoin;
    /**
     * Stays null when the nested step data is absent; readers must check it before use.
     */
    private StepSignInResData stepSignInInfo;

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public boolean isDoubleQualification() {
        return doubleQualification;
    }

    public void setDoubleQualification(boolean doubleQualification) {
        this.doubleQualification = doubleQualification;
    }

    public int getSignInAwardCoin() {
        return signInAwardCoin;
    }

    public void setSignInAwardCoin(int signInAwardCoin) {
        this.signInAwardCoin = signInAwardCoin;
    }

    public StepSignInResData getStepSignInInfo() {
        return stepSignInInfo;
    }

    public void setStepSignInInfo(StepSignInResData stepSignInInfo) {
        this.stepSignInInfo = stepSignInInfo;
    }
}
