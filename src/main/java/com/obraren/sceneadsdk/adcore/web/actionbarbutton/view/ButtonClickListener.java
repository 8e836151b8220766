package com.obraren.sceneadsdk.adcore.web.actionbarbutton.view;

public interface ButtonClickListener {

    /**
     * 回传点击的按钮id
     * @param id 点击的按钮
     */
    void onButtonClick(int id);
}
