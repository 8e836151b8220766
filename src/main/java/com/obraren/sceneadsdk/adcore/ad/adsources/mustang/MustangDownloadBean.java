/*
 * Holds one download task's fixed details and the ad plan it belongs to; only lastUpdateTime can
 * change after construction.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.mustang;

import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;

/**
 * 一个下载任务：地址、应用名、包名、所属广告计划，及通知栏上次刷新的时间
 */
public class MustangDownloadBean {

    private final String downloadUrl;
    private final String appName;
    private final String packageName;
    private final AdPlanDto adPlanDto;
    /**
     * Reads 0 until setLastUpdateTime is called; the setter takes any value without checks.
     */
    private long lastUpdateTime;

    public MustangDownloadBean(String downloadUrl, String appName, String packageName, AdPlanDto adPlanDto) {
        this.downloadUrl = downloadUrl;
        this.appName = appName;
        this.packageName = packageName;
        // The plan is kept by reference, so later changes to that AdPlanDto show through
        // getAdPlanDto.
        this.adPlanDto = adPlanDto;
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

    public AdPlanDto getAdPlanDto() {
        return adPlanDto;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
