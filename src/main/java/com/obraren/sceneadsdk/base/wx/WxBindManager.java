package com.obraren.sceneadsdk.base.wx;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.BaseApplicationProxy;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONObject;

public class WxBindManager {
    private static WxBindManager sInstance;

    private final WxBindNetController mNetController;

    public static WxBindManager getInstance() {
        if (null == sInstance) {
            sInstance = new WxBindManager(BaseApplicationProxy.getContext());
        }
        return sInstance;
    }

    public WxBindManager(Context context) {
        mNetController = new WxBindNetController(context);
        //默认微信为未绑定
        mIsWxBind = false;
    }

    private boolean mIsWxBind;

    /**
     * 给账号绑定微信
     *
     * @param data 微信用户信息
     */
    public void bindWeChatInfoToAccount(WxUserInfo data, Response.Listener<WxBindResult> callback) {
        if (data == null) {
            if (callback != null) {
                WxBindResult result = new WxBindResult();
                result.setCode(-1);
                result.setMsg(StringDecryptor.decryptStringAlt(""));
                result.setSuccess(false);
                callback.onResponse(result);
            }
            return;
        }

        if (mIsWxBind) {
            if (callback != null) {
                WxBindResult result = new WxBindResult();
                result.setCode(-1);
                result.setMsg(StringDecryptor.decryptStringAlt(""));
                result.setSuccess(false);
                callback.onResponse(result);
            }
            return;
        }

        mNetController.bindWx(data.getIconUrl(), data.getNickName(), data.getOpenId(), data.getUnionId(),
                (JSONObject response) -> {
                    LogUtils.logi(null, StringDecryptor.decryptStringAlt("") + response);
                    WxBindResult wxBindResult = JSON.parseObject(response.toString(), WxBindResult.class);
                    if (wxBindResult != null) {
                        if (wxBindResult.getCode() == 0) {
                            wxBindResult.setSuccess(true);
                            mIsWxBind = true;
                        }
                    }
                    if (callback != null) {
                        callback.onResponse(wxBindResult);
                    }
                }, error -> {
                    if (callback != null) {
                        WxBindResult result = new WxBindResult();
                        result.setSuccess(false);
                        if (null != error.networkResponse) {
                            result.setCode(error.networkResponse.statusCode);
                        }
                        if (result.getCode() == 0) {
                            result.setCode(-1);
                        }
                        result.setMsg(error.getMessage());

                        callback.onResponse(result);
                    }
                    LogUtils.loge(null, StringDecryptor.decryptStringAlt("") + error.getMessage());
                });
    }

    /**
     * 微信是否绑定状态
     */
    public boolean isWxBind() {
        return mIsWxBind;
    }
}
