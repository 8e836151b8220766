/*
 * Stand-in for the iQiyi ad SDK (SSP SDK), com.mcto.sspsdk (no public artifact): only the
 * members that the app's iQiyi loaders call. No network: loads answer on the main looper.
 */
package com.mcto.sspsdk;

import android.view.View;

public interface IQyBanner {

    interface IAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onAdStart();

        void onAdStop();

        void onAdComplete();

        void onAdPlayError();

        void onRenderSuccess();
    }

    void setBannerInteractionListener(IAdInteractionListener listener);

    View getBannerView();

    /** "image" or "video". */
    String getRenderType();

    void destroy();
}
