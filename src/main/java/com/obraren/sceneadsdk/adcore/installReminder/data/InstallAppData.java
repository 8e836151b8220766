/*
 * Mutable holder for one downloaded install package that is waiting for an install reminder. It
 * records the ad the package came from (placement, resource id, source and type), where the file
 * sits, and which package it installs. Every field starts null and is filled only through its
 * setter; nothing here checks or derives a value.
 */
package com.obraren.sceneadsdk.adcore.installReminder.data;

/**
 * 广告下载的安装包（待提醒安装）
 */
public class InstallAppData {
    private String adPlacement;
    private String adResourceId;
    private String adSource;
    private String adType;
    /**
     * Nothing ties filePath to packageName, so a caller can set either one without the other.
     */
    private String filePath;
    private String packageName;

    public String getAdPlacement() {
        return adPlacement;
    }

    public void setAdPlacement(String adPlacement) {
        this.adPlacement = adPlacement;
    }

    public String getAdResourceId() {
        return adResourceId;
    }

    public void setAdResourceId(String adResourceId) {
        this.adResourceId = adResourceId;
    }

    public String getAdSource() {
        return adSource;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
