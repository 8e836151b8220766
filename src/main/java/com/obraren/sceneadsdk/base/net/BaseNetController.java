/*
 * Base for network controllers. It keeps an application context, builds urls from the host, the
 * subclass's getFunName segment and a path, and hands out SecurityNetRequest builders on that
 * context. getUrl and getNewUrl go through getHost, which subclasses may override.
 * getHostCommerceNew and getHostXmsensors read NetSeverUtils directly and bypass that override.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import org.json.JSONObject;

/**
 * 各业务网络控制器的基类：地址拼接与加密请求的构建
 */
public abstract class BaseNetController {

    protected Context mContext;

    public BaseNetController(Context context) {
        // Falls back to the passed context when it yields no application context; a null context
        // leaves mContext null.
        mContext = context != null ? context.getApplicationContext() : null;
        if (mContext == null) {
            mContext = context;
        }
    }

    /**
     * 模块名（地址中的一段）
     */
    protected abstract String getFunName();

    protected String getHost() {
        return NetSeverUtils.getBaseHost();
    }

    protected String getUrl(String path) {
        return getUrl(path, null);
    }

    protected String getUrl(String path, String otherUrl) {
        String url = NetSeverUtils.getUrl(getHost(), getFunName(), path);
        // An extra otherUrl becomes one more segment: host h, fun f, path p and other o give
        // h/f/p/o.
        return otherUrl == null ? url : NetSeverUtils.getUrl(url, otherUrl, null);
    }

    protected String getNewUrl(String path) {
        return getUrl(path);
    }

    protected String getHostCommerceNew(String path) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), getFunName(), path);
    }

    protected String getHostXmsensors(String path) {
        return NetSeverUtils.getUrl(NetSeverUtils.getBaseHost(), getFunName(), path);
    }

    protected AbstractNetRequest.AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> requestBuilder() {
        return SecurityNetRequest.requestBuilder(mContext);
    }
}
