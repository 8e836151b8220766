/*
 * View callbacks for the logout result: success, or failure with a message ready to show.
 */
package com.quavafen.stepaward.module.mineSetting;

import com.quavafen.stepaward.base.activity.RefreshView;

public interface MineSettingView extends RefreshView {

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
