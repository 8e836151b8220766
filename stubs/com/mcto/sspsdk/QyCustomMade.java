/*
 * Stand-in for the iQiyi ad SDK (SSP SDK), com.mcto.sspsdk (no public artifact): only the
 * members that the app's iQiyi loaders call. No network: loads answer on the main looper.
 */
package com.mcto.sspsdk;

/** What the app lets the SDK read about the device; the app overrides what it supplies itself. */
public class QyCustomMade {

    public boolean isCanUsePhoneIMEI() {
        return true;
    }

    public boolean isCanUsePhoneAndroidId() {
        return true;
    }

    public String getDevImei() {
        return null;
    }

    public String getDevAndroidId() {
        return null;
    }

    public String getOaid() {
        return null;
    }
}
