/*
 * Handles logout for the mine-settings screen through a single account API call. On success it
 * clears stored user info, resets the network host override, posts CodedEvent(4) on EventBus and
 * tells the view. On failure it passes the server message, or a fallback text when that is empty,
 * to the view. Both callbacks do nothing once the presenter is destroyed or has no view.
 */
package com.quavafen.stepaward.module.mineSetting;

import android.content.Context;
import android.text.TextUtils;

import com.quavafen.stepaward.business.event.CodedEvent;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.network.response.IResponse;

import org.greenrobot.eventbus.EventBus;

import unnamed.AccountApi;
import unnamed.BasePresenter;
import unnamed.UserInfoStorage;

public class MineSettingPresenter extends BasePresenter<MineSettingView> {

    /**
     * The constructor is protected, so only same-package code or subclasses can create this
     * presenter.
     */
    protected MineSettingPresenter(Context context, MineSettingView view) {
        super(context, view);
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
    }

    /**
     * 退出登录
     */
    public void logout() {
        AccountApi.fetchDefault(new IResponse<Object>() {
            @Override
            public void onSuccess(Object data) {
                // The local clearing sits inside this guard, so a success arriving after destroy
                // leaves stored user info and the host override untouched.
                if(!destroyed && view != null){

                    UserInfoStorage.clear();
                    NetworkParams.setOverrideHost("");
                    EventBus.getDefault().post(new CodedEvent(4));
                    view.logoutSuccess();
                }
            }

            @Override
            public void onFailure(String errCode, String msg) {
                if(!destroyed && view != null){
                    // TextUtils.isEmpty covers both null and "" messages, so the view always
                    // receives a displayable string.
                    view.logoutFail(TextUtils.isEmpty(msg) ? StringDecryptor.decryptStringAlt("") : msg);
                }
            }
        });
    }
}
