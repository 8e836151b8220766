package com.obraren.debugtools;

/**
 * DebugTools 模块的编译时配置常量。
 */
public final class DebugToolsBuildConfig {

    /** 库包名 */
    public static final String LIBRARY_PACKAGE_NAME = "com.obraren.debugtools";

    /** 是否为调试构建 */
    public static final boolean DEBUG = false;

    /** 构建类型 */
    public static final String BUILD_TYPE = "release";
}
