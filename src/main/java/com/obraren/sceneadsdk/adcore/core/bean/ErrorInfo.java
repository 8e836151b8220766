/*
 * Immutable pair of a failure code and message, passed to IAdListener2.onAdShowFailed.
 */
package com.obraren.sceneadsdk.adcore.core.bean;

/**
 * 广告展示失败信息
 */
public class ErrorInfo {
    private final int code;
    private final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
