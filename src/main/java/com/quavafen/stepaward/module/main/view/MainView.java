/*
 * Contract the main screen implements so callers can push a tab list with an enabled flag, show or
 * set up the floating coin button, open the guide reward dialog and finish the screen.
 */
package com.quavafen.stepaward.module.main.view;

import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.module.main.bean.MainTabBean;

import java.util.List;

public interface MainView {

    //更新tab 显示
    void updateTabView(List<MainTabBean> tabList,boolean isEnable);

    //是否显示悬浮金豆
    void isShowFloatBtn(boolean isShow);
    //初始化悬浮金豆
    void initFloatBtn(int pointType);

    //关闭
    void trulyFinish();
    //是否拉新弹窗
    void onGuideRewardDialog(GuideRewardInfo data);

}
