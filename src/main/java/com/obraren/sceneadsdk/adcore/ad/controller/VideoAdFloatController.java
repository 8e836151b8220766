/*
 * Keeps at most one tip TextView pinned to the top centre of whichever activity is on top. showTip
 * removes any earlier tip before adding the new one, and hideTip detaches it and clears the
 * reference. The single instance is created lazily with double-checked locking.
 */
package com.obraren.sceneadsdk.adcore.ad.controller;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * 视频广告播放时，在最上层页面浮动显示提示文案
 */
public class VideoAdFloatController {

    /**
     * volatile lets the double-checked locking in getIns see a fully built instance.
     */
    private static volatile VideoAdFloatController ins;

    private TextView tipView;

    /**
     * The context is not kept.
     */
    private VideoAdFloatController(Context context) {
    }

    public static VideoAdFloatController getIns(Context context) {
        if (ins == null) {
            synchronized (VideoAdFloatController.class) {
                if (ins == null) {
                    ins = new VideoAdFloatController(context);
                }
            }
        }
        return ins;
    }

    public void showTip(String tip) {
        // Null or empty text returns early and leaves any current tip on screen.
        if (TextUtils.isEmpty(tip)) {
            return;
        }
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            return;
        }
        // Removing the old tip first keeps a single tip showing, even when the top activity has
        // changed.
        hideTip();
        tipView = new TextView(activity);
        tipView.setText(tip);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // -2 is WRAP_CONTENT for both width and height.
        content.addView(tipView, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void hideTip() {
        // Only detaches when the view still has a parent; the field is cleared in every case.
        if (tipView != null && tipView.getParent() instanceof ViewGroup) {
            ((ViewGroup) tipView.getParent()).removeView(tipView);
        }
        tipView = null;
    }
}
