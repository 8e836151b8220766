package com.quavafen.toolwidget;

/**
 * 此类可以在运行时使用，包含了构建APK时包含的BuildConfig参数
 */
public final class BuildInfo {

    /**
     * 应用包名
     */
    public static final String APPLICATION_ID = "com.quavafen.toolwidget";

    /**
     * 构建类型
     */
    public static final String BUILD_TYPE = "release";

    /**
     * 是否debug包
     */
    public static final boolean DEBUG = false;

    /**
     * 版本号
     */
    public static final int VERSION_CODE = 302;

    /**
     * 版本名称
     */
    public static final String VERSION_NAME = "3.0.2";

}
