/*
 * Base for reward dialog views: the constructor inflates the subclass layout without attaching it
 * to the parent, subclasses fill it in bindData, and callers add the root themselves.
 */
package com.obraren.sceneadsdk.adcore.base.views.reward_dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.obraren.sceneadsdk.base.beans.AdModuleExcitationBean;

public abstract class RewardDialogView {
    RewardDialogListener listener;
    /**
     * 用来获取xml中的元素
     */
    private final View rootView;

    public RewardDialogView(Context context, ViewGroup parent, RewardDialogListener listener) {
        this.listener = listener;
        LayoutInflater inflate = LayoutInflater.from(context);
        // getLayoutId is called from this constructor, so a subclass must not rely on its own
        // fields being set when it runs.
        rootView = inflate.inflate(getLayoutId(), parent, false);
    }

    public <T extends View> T findView(@IdRes int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    public abstract void bindData(AdModuleExcitationBean bean);

    @LayoutRes
    abstract int getLayoutId();

    public void clearListener() {
        listener = null;
    }

    /**
     * Unchecked cast: a wrong T fails with ClassCastException at the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    public <T extends ViewGroup> T getRootView() {
        return (T) rootView;
    }
}
