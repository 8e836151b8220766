package com.obraren.sceneadsdk.adcore.ad.reward_download.data;

/**
 * Shared storage for AppInfo: subclass constructors fill the package-private fields after super,
 * and these getters read them back, while each subclass supplies getSourceType.
 */
public abstract class BaseAppData<T> implements AppInfo {
    String appName;
    String packageName;
    String appIcon;
    String sourceType;
    String appDesc;
    /**
     * 状态
     */
    private int status = 0;


    /**
     * Ignores its argument; copying the fields is left to each subclass constructor.
     */
    public BaseAppData(T data) {
    }

    @Override
    public String getAppIcon() {
        return appIcon;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String getAppDesc() {
        return appDesc;
    }


    /**
     * Same value as getPackageName.
     */
    @Override
    public String getBundleId() {
        return packageName;
    }

    @Override
    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }
}
