/*
 * Serializable bean describing a downloadable app: URL, name, package, and two flags that choose
 * how the download is offered. Strings default to null and the flags to false.
 */
package com.obraren.sceneadsdk.adcore.core.launch.strategy.data;

import java.io.Serializable;

/**
 * 下载类广告的下载信息（启动协议与广告计划中的 JSON，fastjson 解析）
 */
public class CommonAdDownloadInfo implements Serializable {

    private String downloadUrl;
    private String appName;
    private String packageName;
    /**
     * 是否挂通知栏（需要时先进入二次确认下载页）
     */
    private boolean needNotify;
    /**
     * 是否跳转应用市场下载
     */
    private boolean jumpMarket;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isNeedNotify() {
        return needNotify;
    }

    public void setNeedNotify(boolean needNotify) {
        this.needNotify = needNotify;
    }

    public boolean isJumpMarket() {
        return jumpMarket;
    }

    public void setJumpMarket(boolean jumpMarket) {
        this.jumpMarket = jumpMarket;
    }
}
