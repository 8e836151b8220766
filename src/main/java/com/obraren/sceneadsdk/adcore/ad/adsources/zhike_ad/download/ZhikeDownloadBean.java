/*
 * Holds one download task's address, app name and package name, fixed at construction, plus a
 * lastUpdateTime that can change.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download;

/**
 * 一个应用下载任务：地址、应用名、包名，及通知栏上次刷新的时间
 */
public class ZhikeDownloadBean {

    private final String downloadUrl;
    private final String appName;
    private final String packageName;
    /**
     * Reads 0 until setLastUpdateTime is called; the setter accepts any value.
     */
    private long lastUpdateTime;

    public ZhikeDownloadBean(String downloadUrl, String appName, String packageName) {
        this.downloadUrl = downloadUrl;
        this.appName = appName;
        this.packageName = packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
