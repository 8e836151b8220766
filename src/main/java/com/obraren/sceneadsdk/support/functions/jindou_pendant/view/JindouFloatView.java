package com.obraren.sceneadsdk.support.functions.jindou_pendant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

/**
 * The floating gold-bean pendant: shown once it listens for the page it sits on.
 */
public class JindouFloatView extends FrameLayout {

    private SceneAdPath adPath;

    public JindouFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startListener(SceneAdPath adPath) {
        this.adPath = adPath;
        setVisibility(VISIBLE);
    }
}
