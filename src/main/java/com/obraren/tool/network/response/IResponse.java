package com.obraren.tool.network.response;

/**
 * 请求结果回调：成功时收到解析后的数据，失败时收到错误码与信息
 */
public interface IResponse<T> extends FailureListener {

    /**
     * 请求成功回调
     * @param data 解析后的数据
     */
    void onSuccess(T data);
}
