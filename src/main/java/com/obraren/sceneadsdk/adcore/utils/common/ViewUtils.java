/*
 * Null-tolerant view helpers: both return quietly when given a null view.
 */
package com.obraren.sceneadsdk.adcore.utils.common;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    /**
     * 把视图从父容器中移除
     */
    public static void removeParent(View view) {
        // The instanceof check also skips a view that has no parent, since null is never an
        // instance.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * 隐藏视图
     */
    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
