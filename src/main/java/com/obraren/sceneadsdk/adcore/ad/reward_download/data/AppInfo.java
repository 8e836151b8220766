/*
 * Read access to an app's icon, name, package, description, bundle id and source type, plus a
 * settable integer status; no member uses the type parameter T.
 */
package com.obraren.sceneadsdk.adcore.ad.reward_download.data;

/**
 * 应用信息的接口
 */
public interface AppInfo<T> {

    /**
     * 获取图标地址
     */
    String getAppIcon();

    /**
     * 获取app名字
     */
    String getAppName();

    /**
     * 获取包名
     */
    String getPackageName();

    /**
     * 获取状态
     */
    int getStatus();

    /**
     * 设置状态
     */
    void setStatus(int status);

    /**
     * 获取app说明
     */
    String getAppDesc();

    String getBundleId();

    String getSourceType();

    /**
     * 设置app说明
     */
    void setAppDesc(String appDesc);
}
