/*
 * Turns user account events posted on EventBus into calls on a UserEventListener, and passes
 * refresh and coin requests straight to the user service. The constructor registers the instance
 * on EventBus, so handleEvent receives events on the main thread until unregisterEvents is called.
 * The owner must call unregisterEvents to stop delivery.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.content.Context;

import com.obraren.sceneadsdk.base.common.account.UserEvent;
import com.obraren.sceneadsdk.base.common.account.UserInfoBean;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserEventDispatcher {
    private UserEventListener listener;
    private Context context;
    private IUserService userService;

    public UserEventDispatcher(Context context, UserEventListener listener) {
        this.context = context;
        this.listener = listener;
        EventBus.getDefault().register(this);

        // The three request methods below call this service directly, so they require one to be
        // registered.
        this.userService = ModuleService.getService(IUserService.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(UserEvent event) {
        if (event == null) {
            return;
        }
        if (listener == null) {
            return;
        }

        int code = event.getWhat();
        LogUtils.logd(null, StringDecryptor.decrypt("") + code);
        // Each code expects a specific data type: 2, 22 and 12 carry a UserInfoBean, and 13
        // carries a String. Any other code is ignored.
        switch (code) {
            case 2:
                UserInfoBean userInfoBean = (UserInfoBean)event.getData();
                listener.onUserInfoChanged(userInfoBean);
                break;
            case 23:
                listener.onUserLogout();
                break;
            case 22:
                listener.onUserRefreshStart();
                UserInfoBean userBean = (UserInfoBean)event.getData();
                // Code 22 reports that a refresh started and also passes the current coins from
                // the bean.
                listener.onCoinChanged(userBean.getUserCoin());
                break;
            case 13:
                String errorMsg = (String)event.getData();
                listener.onErrorMessage(errorMsg);
                break;
            case 12:
                UserInfoBean userBeanData = (UserInfoBean)event.getData();
                // The award is reported before the new coin total, so listeners see the amount
                // first.
                listener.onAwardCoin(userBeanData.getAwardCoin());
                listener.onCoinChanged(userBeanData.getUserCoin());
                break;
            default: break;
        }
    }

    /**
     * 刷新用户信息
     */
    public void refreshUserInfo() {
        // Passes a null callback, so the result reaches this class only if it is posted as a
        // UserEvent.
        userService.getUserInfoFromNet(null);
    }

    /**
     * 给用户增加金币
     */
    public void addCoin(int num, int type, String obtainValue) {
        userService.addCoin(num, type, obtainValue, null);
    }

    /**
     * 给用户减少金币
     */
    public void subtractCoin(int num, int type, String obtainValue) {
        userService.subtractCoin(num, type, obtainValue);
    }

    /**
     * 请在调用的Activity或Fragment中的onDestroy中调用该方法
     */
    public void unregisterEvents() {
        EventBus.getDefault().unregister(this);
    }
}
