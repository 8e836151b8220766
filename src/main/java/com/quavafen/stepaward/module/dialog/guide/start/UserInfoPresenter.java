/*
 * Requests the current user's info through AccountApi and passes the result to the listener's
 * getCoin. On failure the listener is never called, so callers get no signal that the request
 * failed. The lifecycle hooks are empty.
 */
package com.quavafen.stepaward.module.dialog.guide.start;

import android.content.Context;

import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.obraren.tool.network.response.IResponse;

import unnamed.AccountApi;
import unnamed.Lifecycle2;

/**
 * 请求用户信息的接口
 */
public class UserInfoPresenter implements Lifecycle2 {

    private Context context;

    private GuideRewardListener listener;

    public UserInfoPresenter(Context context, GuideRewardListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void loadUserInfo() {
        AccountApi.getUserInfo(new IResponse<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                if (listener != null) {
                    listener.getCoin(userInfo);
                }
            }

            @Override
            public void onFailure(String s, String s1) {

            }
        });
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

}
