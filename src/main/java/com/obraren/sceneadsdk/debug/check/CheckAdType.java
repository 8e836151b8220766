/*
 * Lists the ad modules whose version the debug checker looks at. Each entry holds a module name,
 * the fully qualified BuildConfig class name to look up, a minimum version code and the matching
 * version name.
 */
package com.obraren.sceneadsdk.debug.check;

/**
 * 需检查版本的广告模块：名字、BuildConfig 类名、最低版本号及对应版本名
 */
enum CheckAdType {

    GDT("gdtcore", "com.obraren.sceneadsdk.gdtcore.BuildConfig", 0, ""),
    BAIDU("baiducore", "com.obraren.sceneadsdk.baiducore.BuildConfig", 0, ""),
    MOBVISTA("mobvistacore", "com.obraren.sceneadsdk.mobvistacore.BuildConfig", 0, ""),
    KUAISHOU("kuaishoucore", "com.obraren.sceneadsdk.kuaishoucore.BuildConfig", 0, ""),
    BINGOMOBI("bingomobicore", "com.obraren.sceneadsdk.bingomobicore.BuildConfig", 0, ""),
    IQIYI("iqiyicore", "com.obraren.sceneadsdk.iqiyicore.BuildConfig", 0, "");

    private final String name;
    /**
     * Holds a fully qualified class name, not a file path.
     */
    private final String fileName;
    private final int minVersionCode;
    private final String version;

    CheckAdType(String name, String fileName, int minVersionCode, String version) {
        this.name = name;
        this.fileName = fileName;
        this.minVersionCode = minVersionCode;
        this.version = version;
    }

    String getName() {
        return name;
    }

    String getFileName() {
        return fileName;
    }

    int getMinVersionCode() {
        return minVersionCode;
    }

    String getVersion() {
        return version;
    }
}
