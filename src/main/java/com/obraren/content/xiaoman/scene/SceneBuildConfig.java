package com.obraren.content.xiaoman.scene;

/**
 * 非敏感的编译时配置常量。
 */
public final class SceneBuildConfig {

    /** 库包名 */
    public static final String LIBRARY_PACKAGE_NAME = "com.obraren.content.xiaoman.scene";

    /** 是否为调试构建 */
    public static final boolean DEBUG = false;

    /** 版本名 */
    public static final String VERSION_NAME = "2.1.9.1";

    /** 版本号 */
    public static final int VERSION_CODE = 219;

    /** 构建类型 */
    public static final String BUILD_TYPE = "release";
}
