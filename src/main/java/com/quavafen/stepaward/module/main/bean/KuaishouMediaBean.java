package com.quavafen.stepaward.module.main.bean;

/**
 * Whether the user came from Kuaishou media.
 */
public class KuaishouMediaBean {

    private boolean kuaishouMedia;

    public boolean isKuaishouMedia() {
        return kuaishouMedia;
    }

    public void setKuaishouMedia(boolean kuaishouMedia) {
        this.kuaishouMedia = kuaishouMedia;
    }
}
