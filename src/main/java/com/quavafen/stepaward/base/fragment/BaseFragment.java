package com.quavafen.stepaward.base.fragment;

import androidx.fragment.app.Fragment;

/**
 * The app's fragment: a tab of the main screen. firstInit runs once, on the first tryInit.
 */
public abstract class BaseFragment extends Fragment {

    private boolean initialized;

    public abstract void firstInit();

    public void tryInit() {
        if (initialized) {
            return;
        }
        initialized = true;
        firstInit();
    }

    /**
     * @return whether the fragment handled the back key
     */
    public boolean onBackPressed() {
        return false;
    }
}
