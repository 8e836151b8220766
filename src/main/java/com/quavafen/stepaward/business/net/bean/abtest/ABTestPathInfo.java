package com.quavafen.stepaward.business.net.bean.abtest;

/**
 * The A/B group of the new-user reward path.
 */
public class ABTestPathInfo {

    private String bububaoAb;

    public String getBububaoAb() {
        return bububaoAb;
    }

    public void setBububaoAb(String bububaoAb) {
        this.bububaoAb = bububaoAb;
    }
}
