/*
 * Fixed build constants of the statistics library. init sends VERSION_CODE as a super property.
 */
package com.obraren.tool.statistics;

/**
 * 统计库自带的一个BuildConfig，业务层请使用你自己的
 */
public final class StatisticsBuildConfig {
    public static final String VERSION_NAME = "3.0.6";
    public static final String PACKAGE_NAME = "com.obraren.tool.statistics";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 306;
}
