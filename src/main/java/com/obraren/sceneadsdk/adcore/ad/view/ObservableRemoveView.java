/*
 * An invisible view that calls a listener whenever it is detached from its window. Placed inside a
 * container, it signals when that container leaves the screen.
 */
package com.obraren.sceneadsdk.adcore.ad.view;

import android.content.Context;
import android.view.View;

/**
 * 不可见的view：从窗口移除（所在容器被移除）时回调
 */
public class ObservableRemoveView extends View {

    private RemoveListener removeListener;

    public ObservableRemoveView(Context context) {
        super(context);
        // INVISIBLE keeps it in the layout but never draws it.
        setVisibility(INVISIBLE);
    }

    public void setRemoveListener(RemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Fires on each detach, so a view that is re-attached and removed again reports again.
        if (removeListener != null) {
            removeListener.onRemoved();
        }
    }

    public interface RemoveListener {
        void onRemoved();
    }
}
