/*
 * Read-only view of one ad: title, label and image text, plus registering the view that handles
 * its interaction.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.hudong_ad.data;

import android.view.View;

/**
 * description ：呼懂广告web
 */
public interface HudongAdItem {

    /**
     * 注册View，使其产生交互
     *
     * @param view
     */
    void registerView(View view);

    String getTitle();

    String getLabel();

    String getImage();

}
