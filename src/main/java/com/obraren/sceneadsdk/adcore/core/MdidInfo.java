/*
 * Plain holder for two device identifiers. SceneAdSdk keeps one shared instance, and its withOaid
 * sets only oaid.
 */
package com.obraren.sceneadsdk.adcore.core;

/**
 * 设备标识（OAID、CDID）
 */
public class MdidInfo {
    private String oaid;
    private String cdid;

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getCdid() {
        return cdid;
    }

    public void setCdid(String cdid) {
        this.cdid = cdid;
    }
}
