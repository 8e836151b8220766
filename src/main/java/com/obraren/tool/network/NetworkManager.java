/*
 * Static front door to the networking layer. init stores the Application in the core
 * NetworkManager singleton and hands back a fresh RequestSpec.Builder for configuration.
 * getService and lookupService each build a new NetRequestBuilder and delegate the service name to
 * it.
 */
package com.obraren.tool.network;

import android.app.Application;

import com.obraren.tool.network.core.RequestSpec;

import unnamed.RequestApi;
import unnamed.RequestBuilder2;
import unnamed.NetRequestBuilder;

public class NetworkManager {

    private NetworkManager() {

    }

    /**
     * A new provider is created on every call, so nothing is cached or shared between getService
     * and lookupService calls.
     */
    private static RequestApi createProvider() {
        return new NetRequestBuilder();
    }

    /**
     * 获取服务
     */
    public static RequestBuilder2 getService(String serviceName) {
        return createProvider().get(serviceName);
    }

    /**
     * 初始化http配置
     *
     * @return 配置的 Builder
     */
    public static RequestSpec.Builder init(Application application) {
        com.obraren.tool.network.core.NetworkManager.getInstance().setApplication(application);
        return new RequestSpec.Builder();
    }

    /**
     * 查找一个服务
     */
    public static RequestBuilder2 lookupService(String serviceName) {
        return createProvider().lookup(serviceName);
    }
}
