package com.obraren.sceneadsdk.adcore.core;

import com.obraren.sceneadsdk.base.common.account.CoinBean;
import com.obraren.sceneadsdk.base.common.account.UserInfoBean;

/**
 * 用户信息变化事件监听
 */
public interface UserEventListener {

    /**
     * 开始刷新用户信息
     */
    void onUserRefreshStart();

    /**
     * 用户金币数量改变事件
     *
     * @param coinBean 金币信息
     */
    void onCoinChanged(CoinBean coinBean);

    /**
     * 用户信息变化
     *
     * @param userInfo 用户信息
     */
    void onUserInfoChanged(UserInfoBean userInfo);

    /**
     * 用户登出事件
     */
    void onUserLogout();


    /**
     * 刷新数据失败消息
     *
     * @param errorMessage 错误消息
     */
    void onErrorMessage(String errorMessage);

    /**
     * 增加了金币
     *
     * @param sumCoin 增加的总数
     */
    void onAwardCoin(int sumCoin);

}
