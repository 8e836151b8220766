package com.obraren.sceneadsdk.base.wx;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONObject;

/**
 * 微信绑定需要的网络通道
 */
public class WxBindNetController extends BaseNetController {
    private static final String API_BIND = StringDecryptor.decryptStringAlt("");

    protected WxBindNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecryptor.decryptStringAlt("");
    }

    public void bindWx(String iconUrl, String nickName, String openId, String unionId, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecryptor.decryptStringAlt(""), iconUrl);
            params.put(StringDecryptor.decryptStringAlt(""), nickName);
            params.put(StringDecryptor.decryptStringAlt(""), openId);
            params.put(StringDecryptor.decryptStringAlt(""), unionId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestBuilder().Url(getUrl(API_BIND)).Json(params).Success(successListener).Fail(errorListener).Method(Request.Method.POST).build().request();
    }

    @Override
    protected String getUrl(String urlPath, final String otherUrl) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), urlPath, otherUrl);
    }

}
