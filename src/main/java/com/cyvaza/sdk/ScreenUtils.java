/*
 * Caches the default display's pixel size and density once, at class initialization, which needs
 * SdkContext.appContext already set; isLandscape instead queries the rotation on each call.
 */
package com.cyvaza.sdk;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import com.cyvaza.opensdk.SdkContext;

/**
 * Screen相关工具
 */
public class ScreenUtils {

    public static final int screenWidth;
    public static final int screenHeight;
    public static final float density;
    public static final int dpWidth;

    static {
        WindowManager windowManager = (WindowManager) SdkContext.appContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);

        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
        // Truncates: 1080 px at density 2.75 gives 392.7, which is stored as 392.
        dpWidth = (int) (screenWidth / density);
    }

    public static int getDpWidth() {
        return dpWidth;
    }

    public static int dpToPx(float dp) {
        // Truncates toward zero, so 10 dp at density 2.75 gives 27.5, returned as 27.
        return (int) (dp * density);
    }

    public static boolean isLandscape() {
        WindowManager windowManager = (WindowManager) SdkContext.appContext.getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager.getDefaultDisplay().getRotation();
        Log.e("lwp", "手机屏幕的 angle 是多少 " + rotation);
        // Only quarter turns count as landscape; rotations 0 and 180 return false.
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            return true;
        }
        return false;
    }

    /**
     * Empty, but calling it still forces the static block above to run.
     */
    public static void init() {
    }
}
