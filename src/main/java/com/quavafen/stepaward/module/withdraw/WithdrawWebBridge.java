package com.quavafen.stepaward.module.withdraw;

import com.obraren.sceneadsdk.base.common.IBaseWebViewContainer;

/**
 * <p>根据约定的Bridge接口</p>
 */
public interface WithdrawWebBridge extends IBaseWebViewContainer {

    /**
     * 获取提现成功参数
     */
    String getWithdrawSuccessParams();


    /**
     * 去完善资料
     */
    void gotoSignPage();

    /**
     * 前往提现成功页面
     */
    void gotoSuccessPage(float applyAmount, String errorMessage, long createTime);

    /**
     * 提现页面拨打电话
     */
    void callPhone(String phone);

    /**
     * 提现页面登录
     */
    void login();

}
