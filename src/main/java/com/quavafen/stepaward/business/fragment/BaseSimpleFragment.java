/*
 * Ties a presenter to a layout fragment. The presenter is created in onCreate and is told to
 * resume, pause and destroy along with the fragment, while the one-time firstInit runs once the
 * view exists.
 */
package com.quavafen.stepaward.business.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavafen.stepaward.base.fragment.BaseFragment;

import unnamed.Lifecycle2;

/**
 * A fragment with a layout and a presenter that follows its lifecycle.
 */
public abstract class BaseSimpleFragment<P extends Lifecycle2> extends BaseFragment {

    protected P mPresenter;

    protected abstract int getContentViewId();

    protected abstract P getPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null checks below allow getPresenter to return null.
        mPresenter = getPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The fragment manager attaches the view itself, so it is not added to the container here.
        return inflater.inflate(getContentViewId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // tryInit runs firstInit only for this instance's first view; a view recreated from the
        // back stack does not run it again.
        tryInit();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    protected void runInUIThread(Runnable runnable) {
        // A detached fragment has no activity, so the runnable is dropped.
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }
}
