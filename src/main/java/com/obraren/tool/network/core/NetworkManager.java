/*
 * Routes requests from anywhere in the process to an HttpClient held by one shared instance. A
 * client installed by initClient becomes the default. Otherwise the first request sent without a
 * client creates a Volley client from the stored Application, so setApplication must be called
 * before that request. A client passed to send is used for that call only and does not change the
 * default.
 */
package com.obraren.tool.network.core;

import android.app.Application;

import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.network.volley.VolleyHttpClient;

import unnamed.ApiResult;
import unnamed.Cancellable;

/**
 * 网络管理器
 */
public class NetworkManager {

    private HttpClient  defaultClient;
    private Application application;

    private static class InstanceHolder {
        private static final NetworkManager INSTANCE = new NetworkManager();
    }

    private NetworkManager() {
    }

    public static NetworkManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * A client made here has no RequestSpec, so its URLs and parameters pass through unchanged.
     */
    private HttpClient getDefaultClient() {
        if (defaultClient == null) {
            defaultClient = new VolleyHttpClient(application);
        }
        return defaultClient;
    }

    /**
     * 发送网络请求
     *
     * @param client    网络客户端
     * @param apiResult 请求方式(get/post) url 参数
     * @param response  回调
     * @return 取消标记
     */
    public <T> Cancellable send(HttpClient client, ApiResult apiResult, IResponse<T> response) {
        if (client == null) {
            client = getDefaultClient();
        }
        return client.send(apiResult, response);
    }

    /**
     * 初始化网络request
     *
     * @param client 网络客户端，为空时使用Volley客户端
     * @param req    请求配置
     */
    protected void initClient(HttpClient client, RequestSpec req) {
        if (client == null) {
            client = new VolleyHttpClient(application);
        }
        // Replaces any earlier default. The spec is attached only to this client.
        defaultClient = client;
        defaultClient.setConfig(req);
    }

    /**
     * 发送默认的网络请求
     *
     * @param apiResult 请求方式(get/post) url 参数
     * @param response  回调
     * @return 取消标记
     */
    public <T> Cancellable sendDefault(ApiResult apiResult, IResponse<T> response) {
        return send(null, apiResult, response);
    }

    public void setApplication(Application application) {
        this.application = application;
    }
}
