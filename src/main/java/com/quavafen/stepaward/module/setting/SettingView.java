package com.quavafen.stepaward.module.setting;

public interface SettingView {

    /**
     * 退出成功
     */
    void logoutSuccess();

    /**
     * 退出失败
     * @param errorMsg  错误信息提示
     */
    void logoutFail(String errorMsg);
}
