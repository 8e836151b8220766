package com.obraren.sceneadsdk.base.wx;

public interface IWxLoginResultCallback {

    void onLoginFail(String reason);

    void onLoginSuccess(WxUserInfo userInfo);
}
