/*
 * Resizes an activity's root content view as the soft keyboard opens or closes. A global-layout
 * listener on the first child of android.R.id.content compares the window's visible height with
 * the container height. It then sets the child's height to roughly the visible area or back to the
 * full height, and requests layout. release detaches the listener.
 */
package com.obraren.sceneadsdk.adcore.utils.common;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.obraren.sceneadsdk.utils.StatusBarUtil;

public class SoftKeyboardAdjuster {
    private View contentChild;
    private int lastVisibleHeight;
    private FrameLayout.LayoutParams contentParams;
    private final FrameLayout content;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public SoftKeyboardAdjuster(Activity activity) {
        content = activity.findViewById(android.R.id.content);
        contentChild = content.getChildAt(0);
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onLayoutChanged();
            }
        };

        contentChild.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        contentParams = (FrameLayout.LayoutParams) contentChild.getLayoutParams();
    }

    private int getVisibleHeight() {
        Rect r = new Rect();

        contentChild.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    private void onLayoutChanged() {
        int visibleHeight = getVisibleHeight();
        // Skipping unchanged heights keeps the requestLayout below from feeding back into another
        // resize on the next layout pass.
        if (visibleHeight != lastVisibleHeight) {
            int totalHeight = content.getMeasuredHeight();
            int keyboardHeight = totalHeight - visibleHeight;
            // A hidden share above a quarter of the total counts as a keyboard. E.g. total 2000
            // with visible 1200 leaves 800, which is over 500, so the child gets 1200 plus the
            // status bar height on KITKAT and later.
            if (keyboardHeight > (totalHeight / 4)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    contentParams.height = totalHeight - keyboardHeight + StatusBarUtil.getStatusBarHeight(content.getResources());
                } else {
                    contentParams.height = totalHeight - keyboardHeight;
                }
            } else {
                contentParams.height = totalHeight;
            }
            contentChild.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }

    public void release() {
        if (layoutListener != null && contentChild != null) {
            contentChild.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
    }

}
