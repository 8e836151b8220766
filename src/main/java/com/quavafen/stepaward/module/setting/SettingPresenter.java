/*
 * Logs the user out, choosing the route by channel. When ChannelChecker.isChannelSixth() is true,
 * it first calls the account API and clears local state only on success; otherwise it clears local
 * state at once. Clearing wipes stored user info, resets the network host override and posts
 * CodedEvent(4) on EventBus. The view is told afterwards unless destroy() has run.
 */
package com.quavafen.stepaward.module.setting;

import android.content.Context;
import android.text.TextUtils;

import com.quavafen.stepaward.business.event.CodedEvent;
import com.quavafen.stepaward.business.utils.ChannelChecker;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.network.response.IResponse;

import org.greenrobot.eventbus.EventBus;

import unnamed.AccountApi;
import unnamed.Lifecycle2;
import unnamed.UserInfoStorage;

public class SettingPresenter implements Lifecycle2 {

    private SettingView view;
    /**
     * Set by destroy(), which also nulls view; every view call checks this flag first to avoid a
     * null view.
     */
    private boolean destroyed;

    public SettingPresenter(Context ctx, SettingView view) {
        this.view = view;
    }

    @Override
    public void destroy() {
        this.destroyed = true;
        this.view = null;
    }

    @Override
    public void pause() {}

    @Override
    public void resume() {}

    /**
     * 退出登录
     */
    public void logout() {

        if (ChannelChecker.isChannelSixth()){
            AccountApi.fetchDefault(new IResponse<Object>() {
                @Override
                public void onSuccess(Object data) {

                    // Clearing runs before the destroyed check, so the logout takes effect even if
                    // the screen has already gone.
                    UserInfoStorage.clear();
                    NetworkParams.setOverrideHost("");
                    EventBus.getDefault().post(new CodedEvent(4));

                    if (!destroyed){
                        view.logoutSuccess();
                    }
                }

                @Override
                public void onFailure(String errCode, String msg) {
                    if(!destroyed){
                        view.logoutFail(TextUtils.isEmpty(msg) ? StringDecryptor.decryptStringAlt("") : msg);
                    }
                }
            });
        }else {
            // No server call on this path, so logoutSuccess reaches the view synchronously, inside
            // logout().
            UserInfoStorage.clear();
            NetworkParams.setOverrideHost("");
            EventBus.getDefault().post(new CodedEvent(4));

            if (!destroyed){
                view.logoutSuccess();
            }
        }

    }
}
