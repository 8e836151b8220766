/*
 * Callbacks for the guide reward flow: one signals that ad viewing has finished, and getCoin
 * delivers the user info fetched by UserInfoPresenter.
 */
package com.quavafen.stepaward.module.dialog.guide.start;

import com.quavafen.stepaward.business.net.bean.account.UserInfo;

public interface GuideRewardListener {

    /**
     * 视频广告观看完成后，回调播放完成
     */
    void finishWatchAd();

    /**
     * 返回当前用户信息
     */
    void getCoin(UserInfo info);

}
