package com.quavafen.stepaward.module.mine.view;

import com.quavafen.stepaward.base.activity.RefreshView;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.quavafen.stepaward.business.net.bean.account.WithdrawConfig;

public interface MineView extends RefreshView {

    /**
     * 更新用户信息
     * @param data  用户信息
     */
    void updateUserInfo(UserInfo data);

    /**
     * 更新提现配置信息
     * @param data  提现配置信息
     */
    void updateWithdrawConfig(WithdrawConfig data);

    /**
     * 展示悬浮金豆
     */
    void showFloatJinDouView();

    /**
     * 当发生网络错误时
     *
     * @param msg 错误原因提示
     */
    void commonNetworkFail(String msg);

    /**
     * 提现金额超过上限
     *
     * @param balance 用户余额
     * @param minMoney
     * @param gearMoney   上限
     */
    void withdrawExceedLimit(float balance, int minMoney, int gearMoney);

    /**
     * 用户余额不足
     *
     * @param errCode 错误码
     * @param msg     错误提示
     */
    void balanceNotEnough(String errCode, String msg);

    /**
     * 提现失败错误提示
     *
     * @param errCode 错误码
     * @param msg     错误提示
     */
    void withdrawFail(String errCode, String msg);
}
