package com.obraren.sceneadsdk.adcore.web;

/**
 * Web页面 生命周期
 *
 */
public interface WebLifecycle {

    /**
     * 页面显示回调
     */
    void onResume();

    /**
     * 页面隐藏回调
     */
    void onPause();

    /**
     * 返回按钮回调
     *
     * @return 是否已消费返回键
     */
    boolean onBackPress();
}
