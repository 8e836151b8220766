/*
 * Stand-in for the iQiyi ad SDK (SSP SDK), com.mcto.sspsdk (no public artifact): only the
 * members that the app's iQiyi loaders call. No network: loads answer on the main looper.
 */
package com.mcto.sspsdk;

public enum QyBannerStyle {
    QYBANNER_FULL,
    QYBANNER_TITLEIN,
    QYBANNER_TITLEOUT
}
