/*
 * Lists the ad platform plugin modules, ties each one to its module name, and builds the name of
 * that module's BuildConfig class. Neither version method is overridden by any constant, so all
 * constants share the same target code and target name.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

/**
 * 各广告平台插件：插件 BuildConfig 类名，以及本 SDK 要求的插件最低版本
 */
public enum AdVersion {
    CSJ("csjcore"),
    GDT("gdtcore"),
    KuaiShou("kuaishoucore"),
    MOBVISTA("mobvistacore"),
    AdTalk("adtalkcore"),
    BAIDU("baiducore"),
    HongYi("hongyicore"),
    OneWay("onewaycore"),
    Plb("plbcore"),
    Sigmob("sigmobcore"),
    TongWan("tongwancore"),
    Tuia("tuiacore"),
    TuiaFox("tuiafoxcore"),
    Vloveplay("vloveplaycore"),
    WangMai("wangmaicore"),
    YiXuan("yixuancore"),
    MUSTANG("mustangcore"),
    CSJMediation("csjmediationcore"),
    TopOn("toponcore"),
    Bingomobi("bingomobicore"),
    Inmobi("inmobicore"),
    MobTech("mobtechcore"),
    Qiooh("iqiyicore"),
    OPPO("oppocore"),
    VIVO("vivocore");

    private static final String PACKAGE_PREFIX = "com.obraren.sceneadsdk.";

    private final String module;

    AdVersion(String module) {
        this.module = module;
    }

    /**
     * 插件模块的 BuildConfig 类名
     */
    public String getBuildConfigName() {
        // Example: GDT gives com.obraren.sceneadsdk.gdtcore.BuildConfig.
        return PACKAGE_PREFIX + module + ".BuildConfig";
    }

    /**
     * 要求的插件最低版本号；0 表示不限
     */
    public int getTargetCode() {
        return 0;
    }

    public String getTargetName() {
        return "";
    }
}
