/*
 * Holder for the IP and city a login answer reports. It has getters only, so the fields are set by
 * reflection or stay null.
 */
package com.obraren.sceneadsdk.base.beans.wx;

/**
 * 登录结果
 */
public class WxUserLoginResult {

    private String currentIp;

    private String currentCity;

    public String getCurrentIp() {
        return currentIp;
    }

    public String getCurrentCity() {
        return currentCity;
    }
}
