/*
 * Looks up and caches the status bar height, and sets the status bar of an activity or dialog
 * window to a given color, black, or transparent with light or dark icons. The activity setters
 * return early on a null activity or window. From Lollipop on they clear the translucent flag, set
 * fullscreen-layout system UI flags, ask the window to draw the bar background and set a color. On
 * KitKat they only toggle the translucent-status flag, and below KitKat they change nothing. The
 * height is read once by reflection and kept in a static field that all three height getters use.
 */
package com.quavafen.stepaward.base.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obraren.step_obraren.StringDecryptor;

import java.lang.reflect.Field;

public class StatusBarUtils {
    /**
     * Cached height in pixels; 0 means not yet loaded or the lookup failed, so a later call tries
     * again.
     */
    private static int sStatusBarHeight = 0;

    public static int getStatusBarHeight(Resources resources) {
        // A positive cache is returned at once; with null resources whatever is cached is
        // returned, which is 0 before a successful lookup.
        if (sStatusBarHeight > 0 || resources == null) {
            return sStatusBarHeight;
        }

        try {
            // Gets a resource id by reflection: a class named by StringDecryptor is instantiated
            // and one of its public fields, also named by StringDecryptor, is parsed as an integer
            // id.
            Class<?> c = Class.forName(StringDecryptor.decryptStringAlt(""));
            Object obj = c.newInstance();
            Field field = c.getField(StringDecryptor.decryptStringAlt(""));
            int stautsBarDpId = Integer.parseInt(field.get(obj).toString());
            sStatusBarHeight = resources.getDimensionPixelSize(stautsBarDpId);
        } catch (Exception e) {
            // Any failure, such as a missing class or field, a non-numeric value or an unknown
            // resource, is only logged and leaves the cache at 0.
            e.printStackTrace();
        }
        return sStatusBarHeight;
    }

    public static int getStatusBarHeightCompat(Resources resources) {
        // Below KitKat this reports 0, matching the activity setters, which change nothing there.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? getStatusBarHeight(resources) : 0;
    }


    public static int getStatusBarHeightDp(Resources resources) {
        // Converts the pixel height with DisplayUtils rounding, so it is also 0 whenever the pixel
        // lookup failed.
        return DisplayUtils.pxToDpRounded(getStatusBarHeight(resources));
    }

    /**
     * 更改状态栏颜色
     *
     * @param activity
     * @param color    statusBar的背景颜色值
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null) {
            return;
        }

        final Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        final int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag has to be cleared for setStatusBarColor to have a visible
            // effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // LIGHT_STATUS_BAR asks for dark icons on a light bar, while the two layout flags let
            // content extend under the bar.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        } else if (version >= Build.VERSION_CODES.KITKAT) {
            // On KitKat the color argument is ignored and the bar is only made translucent.
            window.addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 设置状态栏为黑色
     *
     * @param activity
     */
    public static void setStatusBarTransparent(Activity activity) {
        if (activity == null) {
            return;
        }

        final Window window = activity.getWindow();
        if (null == window) {
            return;
        }

        final int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Without LIGHT_STATUS_BAR the icons stay light against the black bar.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        } else if (version >= Build.VERSION_CODES.KITKAT) {
            // On KitKat the translucent flag is cleared, leaving the default bar.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 设置透明状态栏及其字体颜色
     *
     * @param isDark true为白色字体，false为黑色字体
     */
    public static void setStatusBarDarkMode(Activity activity, boolean isDark) {
        if (activity == null) {
            return;
        }

        final Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        final int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (isDark) {
                //状态栏字体显示为白色
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                //状态栏字体显示为黑色
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                //特定机型类型需额外设置状态栏模式
                if (DeviceInfoUtils.detectDeviceType() == 5) {
                    // Reached only on the dark-text branch and only when DeviceInfoUtils reports
                    // 5.
                    StatusBarUtils2.setActivityStatusBarMode(activity, true);
                }
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Content laid out under the bar shows through, so layouts may need a top inset of
            // getStatusBarHeight.
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (version >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 设置dialog为透明状态栏
     *
     * @param dialog
     */
    public static void setDialogStatusBarTransparent(Dialog dialog) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The dialog must already have a window, since getWindow is used without a null check.
            Window window = dialog.getWindow();
            final View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            /* 低版本使用半透明状态栏 */
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
