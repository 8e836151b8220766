/*
 * Converts between dp and px with the system display density, rounding to the nearest int; at
 * density 2.75, 10 dp gives round(27.5) = 28 px.
 */
package com.obraren.sceneadsdk.adcore.utils.graphics;

import android.content.res.Resources;

/**
 * dp、px换算
 */
public class PxUtils {

    public static int dip2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int px2dip(float px) {
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }
}
