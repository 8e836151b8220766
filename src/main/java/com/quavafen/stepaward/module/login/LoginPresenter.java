/*
 * Drives account login and logout for a view that implements LoginCallback, calling AccountApi and
 * reporting the results back. login builds the request body into params and remembers the password
 * and account, then either logs in directly or, on the sixth channel, first asks whether the game
 * id already has several users and hands a SelectDeviceBean to the callback if so. A successful
 * login saves its data through UserInfoStorage and posts a CodedEvent with code 3 on EventBus,
 * while logout clears storage and the host override and posts code 4. After destroy, callbacks are
 * skipped, but storage writes and events still happen.
 */
package com.quavafen.stepaward.module.login;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quavafen.stepaward.business.event.CodedEvent;
import com.quavafen.stepaward.business.net.bean.account.CheckManyUserDto;
import com.quavafen.stepaward.business.net.bean.account.LoginResultBean;
import com.quavafen.stepaward.business.utils.ChannelChecker;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.network.response.IResponse;

import org.greenrobot.eventbus.EventBus;

import unnamed.AccountApi;
import unnamed.Lifecycle2;
import unnamed.LoginCallback;
import unnamed.UserInfoStorage;

public class LoginPresenter implements Lifecycle2 {
    /**
     * Set to null by destroy; each use of it is guarded by the destroyed flag.
     */
    private LoginCallback callback;
    /**
     * Built by login and read by doLogin, so doLogin only has a request body after login has run.
     */
    private JSONObject params;
    private String password;
    /**
     * Filled from login's parent argument and saved together with the token on success.
     */
    private String account;
    /**
     * Once true, responses that still arrive skip the callback, which destroy has already cleared.
     */
    private boolean destroyed;

    public LoginPresenter(Context context, LoginCallback callback) {
        this.callback = callback;
    }


    // 将登录类型字符串转换为数字，未知类型为 0
    private int parseLoginType(String loginType){
        // Null and empty values are caught here before any equals call; only two recognised
        // strings map to 1 and 2.
        if(TextUtils.isEmpty(loginType)){
            return 0;
        }
        if(loginType.equals(StringDecryptor.decryptStringAlt(""))){
            return 1;
        }else if(loginType.equals(StringDecryptor.decryptStringAlt(""))){
            return 2;
        }else {
            return 0;
        }
    }
    /**
     * 检查账号是否已存在设备
     * @param gameId
     * @param parent
     */
    private void checkManyUser(String gameId, String parent) {
        AccountApi.checkManyUsers(gameId, new IResponse<CheckManyUserDto>() {

            @Override
            public void onSuccess(CheckManyUserDto data) {
                // Zero means no other users, so login goes ahead; doLogin's own callbacks check
                // destroyed themselves.
                if (data.getIsManyUser() == 0) {
                    doLogin();
                } else {
                    // Instead of logging in, this passes the user list together with parent and
                    // gameId to the callback.
                    SelectDeviceBean selectDevice = new SelectDeviceBean(data.getUserMessageDtos(), parent, gameId);
                    if(!destroyed){
                        callback.exitManyUser(selectDevice);
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                if (!destroyed) {
                    // The failure text is a fixed prefix followed by the server message; the error
                    // code is not passed on.
                    callback.loginFail(StringDecryptor.decryptStringAlt("") + errorMsg);
                }

            }
        });
    }
    private void doLogin(){
        AccountApi.login(params, new IResponse<LoginResultBean>() {

            @Override
            public void onSuccess(LoginResultBean info) {
                // Saved before the destroyed check, so a login that completes after destroy still
                // stores the token and posts the event.
                UserInfoStorage.saveLoginInfo(info.getToken(), account, password);
                // Code 3 is posted on success by both login and loginWithToken.
                EventBus.getDefault().post(new CodedEvent(3, info));
                if(!destroyed) {
                    callback.loginSuccess();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                if (!destroyed) {
                    callback.loginFail(StringDecryptor.decryptStringAlt("") + errorMsg);
                }
            }
        });
    }
    @Override
    public void destroy() {
        destroyed = true;
        callback = null;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    public void logout() {
        // On the sixth channel, local state is cleared only after fetchDefault succeeds, and a
        // failed call clears nothing; other channels clear it at once.
        if(ChannelChecker.isChannelSixth()) {
            AccountApi.fetchDefault(new IResponse() {

                @Override
                public void onSuccess(Object data) {
                    UserInfoStorage.clearUserInfo();
                    NetworkParams.setOverrideHost("");
                    EventBus.getDefault().post(new CodedEvent(4));
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    if(destroyed){

                    }

                }
            });
        }else{
            UserInfoStorage.clearUserInfo();
            NetworkParams.setOverrideHost("");
            EventBus.getDefault().post(new CodedEvent(4));
        }
    }

    public void login(String gameId, String OpenId, String password, String parent, String loginType) {
        try {
            params = new JSONObject();
            // The sixth channel sends a leading constant 1 and no login type, while other channels
            // send the parsed login type as the last field.
            if (ChannelChecker.isChannelSixth()){
                params.put(StringDecryptor.decryptStringAlt(""), 1);
                params.put(StringDecryptor.decryptStringAlt(""), password);
                params.put(StringDecryptor.decryptStringAlt(""), parent);
                params.put(StringDecryptor.decryptStringAlt(""), gameId);
                params.put(StringDecryptor.decryptStringAlt(""), OpenId);
            }else{
                params.put(StringDecryptor.decryptStringAlt(""), password);
                params.put(StringDecryptor.decryptStringAlt(""), parent);
                params.put(StringDecryptor.decryptStringAlt(""), gameId);
                params.put(StringDecryptor.decryptStringAlt(""), OpenId);
                params.put(StringDecryptor.decryptStringAlt(""),parseLoginType(loginType));
            }

            // Kept for doLogin's success handler, which stores them; account takes parent, not
            // gameId or OpenId.
            this.password = password;
            this.account = parent;
            // The channel is checked again here to choose between the many-user check and a direct
            // login.
            if (ChannelChecker.isChannelSixth()){
                checkManyUser(gameId, parent);
            }else {
                doLogin();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void loginWithToken(String token,String userId){
        // Logs in with an existing token; on success the token is saved and a LoginResultBean
        // built from 0 and the token is posted as the same code 3 event that password login sends.
        AccountApi.postWithTwoParams(token,userId, new IResponse() {

            @Override
            public void onSuccess(Object data) {
                UserInfoStorage.saveToken( token);
                EventBus.getDefault().post(new CodedEvent(3, new LoginResultBean(0, token)));
                if(!destroyed) {
                    callback.loginSuccess();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                if (!destroyed) {
                    callback.loginFail(StringDecryptor.decryptStringAlt("") + errorMsg);
                }
            }
        });
    }
}
