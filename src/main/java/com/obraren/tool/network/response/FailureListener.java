package com.obraren.tool.network.response;

/**
 * 请求失败回调
 */
public interface FailureListener {
    /**
     * 请求失败回调
     * @param code    失败码
     * @param message 失败信息
     */
    void onFailure(String code, String message);
}
