/*
 * Stand-in for the iQiyi ad SDK (SSP SDK), com.mcto.sspsdk (no public artifact): only the
 * members that the app's iQiyi loaders call. No network: loads answer on the main looper.
 */
package com.mcto.sspsdk;

import android.view.View;

public interface IQyRoll {

    interface IRollAdInteractionListener {
        void onAdStart(int duration);

        void onAdClick(int position, String url);

        void onAdComplete(int duration);

        void onAdSkipped();

        void onAdError(int code);

        void onAllComplete();
    }

    void setRollInteractionListener(IRollAdInteractionListener listener);

    View getRollView();

    void destroy();
}
