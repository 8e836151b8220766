package com.quavafen.stepaward.business.net.bean.abtest;

/**
 * The A/B of the Mine tab's interstitial: whether it pops up and every how many visits.
 */
public class ABTestMyViewPopUpsInfo {

    private boolean popUps;
    private int num;

    public boolean isPopUps() {
        return popUps;
    }

    public void setPopUps(boolean popUps) {
        this.popUps = popUps;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
