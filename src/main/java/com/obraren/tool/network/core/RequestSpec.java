/*
 * Holds a base URL and default parameters that a client applies to each request. Instances are
 * made only by Builder, whose execute passes a new spec and the chosen client to NetworkManager,
 * installing that client as the default.
 */
package com.obraren.tool.network.core;

import java.util.HashMap;

/**
 * 网络请求信息
 */
public class RequestSpec {
    private final String url;
    private final HashMap<String, String> params;

    public HashMap<String, String> getParams() {
        return params;
    }

    public String getUrl() {
        return url;
    }

    private RequestSpec(String url, HashMap<String, String> params) {
        this.url = url;
        this.params = params;
    }

    public static class Builder {
        private HashMap<String, String> params;
        private String                  url;
        private HttpClient              client;

        /**
         * Each call builds a new spec around the builder's own params map, so addParam calls made
         * afterwards also change the installed spec.
         */
        public void execute() {
            NetworkManager.getInstance().initClient(client, new RequestSpec(url, params));
        }

        /**
         * 添加参数
         *
         * @param key   key
         * @param value value
         * @return builder
         */
        public Builder addParam(String key, String value) {
            // The map is created on the first addParam only. A builder with no parameters yields
            // null params, which mergeParams treats as nothing to merge.
            if (params == null) {
                params = new HashMap<>();
            }
            params.put(key, value);
            return this;
        }

        /**
         * 设置url
         *
         * @param url 网络地址
         * @return builder
         */
        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setClient(HttpClient client) {
            this.client = client;
            return this;
        }
    }
}
