/*
 * Sends body-less GET or POST requests to one commerce endpoint. The URL comes from
 * getHostCommerceNew and the request from the inherited requestBuilder, and results go to the
 * caller's listeners.
 */
package com.obraren.sceneadsdk.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONObject;

public class CommerceNetController extends BaseNetController {

    private final String funName = StringDecryptor.decryptStringAlt("");

    /**
     * The constructor is protected, so instances come from subclasses or from code in the same
     * package.
     */
    protected CommerceNetController(Context mContext) {
        super(mContext);
    }

    @Override
    protected String getFunName() {
        return StringDecryptor.decryptStringAlt("");
    }

    /**
     * 以 GET 方式请求电商接口
     *
     * @param success 成功
     * @param fail    失败
     */
    protected void requestGetCommerce(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = getHostCommerceNew(StringDecryptor.decryptStringAlt(""));
        // No retry policy or body is set, so both come from the builder's defaults.
        requestBuilder().Url(url).Success(success).Fail(fail).Method(Request.Method.GET).build().request();
    }

    /**
     * 以 POST 方式请求电商接口
     *
     * @param success 成功
     * @param fail    失败
     */
    protected void requestPostCommerce(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = getHostCommerceNew(StringDecryptor.decryptStringAlt(""));
        // Same sub-path and builder chain as the GET variant, with only the HTTP method changed to
        // POST.
        requestBuilder().Url(url).Success(success).Fail(fail).Method(Request.Method.POST).build().request();
    }
}
