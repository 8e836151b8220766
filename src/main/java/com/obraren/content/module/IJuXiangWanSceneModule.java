/*
 * Declares the integral-wall module: a listener for the start result, the sections to show, and
 * the call that starts the wall on an activity.
 */
package com.obraren.content.module;

import android.app.Activity;

import com.obraren.content.model.SceneConfig;
import com.obraren.content.scene.integral.jxw.JuXiangWanLabel;
import com.obraren.content.scene.integral.jxw.JuXiangWanListener;

/**
 * The JuXiangWan integral-wall module.
 */
public interface IJuXiangWanSceneModule {
    void setListener(JuXiangWanListener listener);

    void setShowModule(JuXiangWanLabel label);

    void startSdk(Activity context, SceneConfig config);
}
