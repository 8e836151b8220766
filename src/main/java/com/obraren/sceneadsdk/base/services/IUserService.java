package com.obraren.sceneadsdk.base.services;

import com.android.volley.Response;
import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;

/**
 * 用户模块服务
 */
public interface IUserService {

    /**
     * 保存二次归因的回调时间
     */
    void saveUserSecondAttributionTime(long reCallTime);

    /**
     * 以设备信息登录
     */
    void loginByAdHead(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener);

    /**
     * 当前登录用户的信息
     */
    WxUserLoginResult getWxUserInfo();
}
