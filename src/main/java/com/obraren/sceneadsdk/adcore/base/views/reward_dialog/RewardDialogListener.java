/*
 * Callbacks a reward dialog reports through: availability, dismissal, error messages and reward
 * granting.
 */
package com.obraren.sceneadsdk.adcore.base.views.reward_dialog;

public interface RewardDialogListener {
    boolean isAvailable();
    void onDismissed();

    /**
     * @param errorMsg 错误消息
     */
    void onError(String errorMsg);

    /**
     * 发放广告奖励
     */
    void onRewardEarned();
}
