/*
 * Shrinks the activity's root content view to the visible part of the window when the soft
 * keyboard covers much of it, and restores the full height when the keyboard goes away.
 * assistActivity builds a helper that hooks a global layout listener on the first child of the
 * content frame. On each layout pass the listener measures the visible frame and, if it changed,
 * rewrites the child's layout height and requests a new layout. The listener is what keeps the
 * helper reachable.
 */
package com.quavafen.stepaward.business.web;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.quavafen.stepaward.base.utils.DeviceInfoUtils;

import java.lang.ref.WeakReference;

public class KeyboardResizeHelper {

    private View contentView;

    private FrameLayout.LayoutParams contentParams;

    private boolean fullScreen;

    private int lastVisibleHeight;

    private Activity activity;

    private KeyboardResizeHelper(Activity activity, boolean fullScreen) {
        this.fullScreen = fullScreen;
        WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
        this.activity = activityWeakReference.get();
        this.contentView = this.activity.findViewById(android.R.id.content);
        // Uses the first child of the content frame. If there is none, the constructor returns
        // before adding the listener and the helper does nothing.
        this.contentView = ((FrameLayout) contentView).getChildAt(0);

        if (this.contentView == null) {
            return;
        }

        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustContentHeight();
            }
        });

        // The cast holds because the child's parent is the content FrameLayout.
        contentParams = (FrameLayout.LayoutParams) this.contentView.getLayoutParams();
    }

    public static void assistActivity(Activity activity, boolean fullScreen) {
        new KeyboardResizeHelper(activity, fullScreen);
    }

    private int getVisibleHeight() {
        if (null == contentView) {
            return 0;
        }
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

    private void adjustContentHeight() {

        if (contentView == null || contentParams == null || activity == null) {
            return;
        }

        int visibleHeight = getVisibleHeight();

        // Skipping an unchanged height stops a loop, since requestLayout causes another global
        // layout pass that calls this method again.
        if (visibleHeight != lastVisibleHeight) {
            Rect r = new Rect();
            contentView.getRootView().getWindowVisibleDisplayFrame(r);
            int screenHeight = r.bottom - r.top;


            if (!fullScreen) {
                // When not full screen, adds the status bar height back, so screenHeight covers
                // the whole window area.
                screenHeight += DeviceInfoUtils.getStatusBarHeight(activity);
            }
            int heightDifference = screenHeight - visibleHeight;

            //当输入框弹起时
            if (heightDifference > screenHeight / 4) {
                contentParams.height = screenHeight - heightDifference;
            } else {
                //当输入框收起时，heightDifference很小，将heightDistance设为原始值
                contentParams.height = screenHeight;
            }

            contentView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }
}
