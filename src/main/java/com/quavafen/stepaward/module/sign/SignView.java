/*
 * Callbacks SignPresenter drives: sign page data (null after a failure), the reward dialog payload
 * or its failure, and the reminder switch's new state after a successful toggle.
 */
package com.quavafen.stepaward.module.sign;

import com.quavafen.stepaward.base.activity.RefreshView;
import com.quavafen.stepaward.business.net.bean.sign.SignDialogRewardResData;
import com.quavafen.stepaward.business.net.bean.sign.SignResponseData;

public interface SignView extends RefreshView{

    /**
     * 展示签到页面数据
     * @param data  签到数据
     */
    void showSignData(SignResponseData data);

    /**
     * 加载奖励弹窗
     */
    void loadRewardDialog(SignDialogRewardResData data);

    /**
     * 获取奖励弹窗数据失败
     */
    void loadRewardDialogFail();

    /**
     * 更新提醒开关状态
     *
     * @param isRemind 是否提醒
     */
    void updateSignRemindStatus(boolean isRemind);

}
