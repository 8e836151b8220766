package com.obraren.sceneadsdk.base.wx;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.web.CompletionHandlerWrapper;
import com.obraren.step_obraren.StringDecryptor;

/**
 * 微信登录过程中默认的回调监听事件
 */
public class DefaultWxLoginListener implements IWxLoginResultCallback {
    private final CompletionHandlerWrapper mCompletionHandler;

    public DefaultWxLoginListener(CompletionHandlerWrapper completionHandler) {
        this.mCompletionHandler = completionHandler;
    }

    @Override
    public void onLoginFail(String reason) {
        //登录失败
        LogUtils.loge(null, StringDecryptor.decryptStringAlt("") + reason);
        if (mCompletionHandler != null) {
            WxBindResult result = new WxBindResult();
            result.setSuccess(false);
            result.setCode(-1);
            result.setMsg(reason);
            result.setData(null);
            mCompletionHandler.complete(JSON.toJSONString(result));
        }
    }

    @Override
    public void onLoginSuccess(WxUserInfo userInfo) {
        //登录成功
        if (ModuleService.getService(IModuleSceneAdService.class).getWxLoginCallback() != null) {
            if (null != userInfo) {
                WxBindManager.getInstance().bindWeChatInfoToAccount(userInfo, response -> {
                    if (mCompletionHandler != null) {
                        mCompletionHandler.complete(JSON.toJSONString(response));
                    }
                });
            }
        }
    }
}
