/*
 * Stand-in for the iQiyi ad SDK (SSP SDK), com.mcto.sspsdk (no public artifact): only the
 * members that the app's iQiyi loaders call. No network: loads answer on the main looper.
 */
package com.mcto.sspsdk;

import android.view.View;

public interface IQySplash {

    interface IAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdSkip();

        void onAdTimeOver();
    }

    void setSplashInteractionListener(IAdInteractionListener listener);

    View getSplashView();
}
