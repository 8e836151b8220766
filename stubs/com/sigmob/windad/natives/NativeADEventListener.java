/*
 * Stand-in for the Sigmob ad SDK (WindAd), com.sigmob.windad (no public artifact): only the
 * members that the app's Sigmob loaders call. No network: loads answer on the main looper.
 */
package com.sigmob.windad.natives;

import com.sigmob.windad.WindAdError;

/** What a native ad reports once bound to the app's views. */
public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(WindAdError error);
}
