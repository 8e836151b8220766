/*
 * Log categories that can be switched on. getValue returns the constant's name, which is what
 * LogManagement stores; desc is only a readable label.
 */
package com.obraren.sceneadsdk.base.log;

/**
 * 可单独开关的日志类别
 */
public enum LogConfigE {
    USER_TAG("user"),
    AD_LOAD("ad load"),
    HIGH_ECPM("high eCPM"),
    AD_SOURCE("ad source"),
    NET_REQUEST("network request"),
    AD_STATIST_LOG("ad statistics"),
    AD_STAT_UPLOAD_TAG("ad statistics upload"),
    RECORD_AD_SHOW_COUNT("ad show count"),
    INNER_SENSORS_DATA("inner sensors data"),
    WIND_CONTROL("risk control"),
    PUSH("push"),
    BEHAVIOR("behaviour"),
    PLUGIN("plugin"),
    AD_LOADER_INTERCEPT("ad loader intercept");

    private final String desc;

    LogConfigE(String desc) {
        this.desc = desc;
    }

    /**
     * Returns the name, such as AD_LOAD, not the desc "ad load", so lookups must use the constant
     * name.
     */
    public String getValue() {
        return name();
    }

    public String getDesc() {
        return desc;
    }
}
