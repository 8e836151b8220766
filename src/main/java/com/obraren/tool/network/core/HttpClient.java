package com.obraren.tool.network.core;

import com.obraren.tool.network.response.IResponse;

import unnamed.ApiResult;
import unnamed.Cancellable;

public interface HttpClient extends Cancellable {

    /**
     * 发送请求
     *
     * @param apiResult 解析好的请求结构
     * @param response  回调
     * @return 请求的取消标记
     */
    <T> Cancellable send(ApiResult apiResult, IResponse<T> response);

    void setConfig(RequestSpec config);

}
