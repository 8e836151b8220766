/*
 * Callback the video reward presenter calls once a coin request has ended, whether it succeeded or
 * failed.
 */
package com.quavafen.stepaward.module.dialog.videoReward;

import com.quavafen.stepaward.base.activity.RefreshView;

public interface VideoRewardView extends RefreshView {

    void finishAddCoin();
}
