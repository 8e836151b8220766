/*
 * Adjusts status bar appearance through reflection that runs once in a static block: two Activity
 * methods, a WindowManager.LayoutParams field and a View flag constant. A failed lookup leaves its
 * slot null or 0. setStatusBarTheme prefers one reflected Activity method; otherwise it rates the
 * color's luminance and goes through setLightStatusBarInternal. That method prefers the other
 * reflected method and otherwise falls back to window attribute or system UI flags. Writes happen
 * only when a value actually changes.
 */
package com.obraren.tool.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obraren.step_obraren.StringDecryptor;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StatusBarHelper {

    private static Method mExtraFlagsMethod;
    private static Method mDarkModeMethod;
    /**
     * Stays 0 if the lookup fails, in which case applyLightSystemUiFlag sets and clears nothing.
     */
    private static int mLightStatusBarFlag;
    private static Field mLayoutFlagsField;


    static {
        try {
            mExtraFlagsMethod = Activity.class.getMethod(StringDecryptor.decryptStringAlt(""), int.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        try {
            mDarkModeMethod = Activity.class.getMethod(StringDecryptor.decryptStringAlt(""), boolean.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        try {
            mLayoutFlagsField = WindowManager.LayoutParams.class.getField(StringDecryptor.decryptStringAlt(""));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        try {
            Field field = View.class.getField(StringDecryptor.decryptStringAlt(""));
            // The flag is read from a static field, so no instance is passed.
            mLightStatusBarFlag = field.getInt(null);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static void setStatusBarDark(Activity dialog, boolean dark) {
        setLightStatusBarInternal(dialog, dark, true);
    }

    /**
     * 根据 isLight 设置或清除 View 上的浅色状态栏标志
     */
    private static void applyLightSystemUiFlag(View view, boolean isLight) {
        int oldFlags = view.getSystemUiVisibility();
        int systemUiFlags = oldFlags;
        if (isLight) {
            systemUiFlags |= mLightStatusBarFlag;
        } else {
            systemUiFlags &= ~mLightStatusBarFlag;
        }
        // Skips setSystemUiVisibility when the flags are unchanged.
        if (systemUiFlags != oldFlags) {
            view.setSystemUiVisibility(systemUiFlags);
        }

    }

    /**
     * 判断色值的亮度是否低于给定阈值
     *
     * @param lum   取值可在 50 左右
     * @return true  ：亮度低于 lum
     */
    public static boolean isColorDark(int color, int lum) {
        // With lum 50: color 0x202020 rates 32 and counts as dark, while 0x808080 rates 128 and
        // does not.
        return calculateLuminance(color) < lum;
    }

    private static boolean setWindowFlagByName(WindowManager.LayoutParams dialog, String fieldName, boolean boo) {
        try {
            // getDeclaredField searches only the exact runtime class; the named field's int is
            // used as a bit to set or clear in the decoded flags field, and any failure returns
            // false.
            Field field = dialog.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            int bit = field.getInt(dialog);
            Field field2 = dialog.getClass().getDeclaredField(StringDecryptor.decryptStringAlt(""));
            field2.setAccessible(true);
            int value = field2.getInt(dialog);
            int newVal = boo ? value | bit : value & ~bit;
            if (value != newVal) {
                field2.setInt(dialog, newVal);
                return true;
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * 设置Android状态栏的背景色
     */
    public static void setStatusBarColor(Window window, int statusColor) {
        try {
            // Writes statusColor into the reflected field, then on API levels above LOLLIPOP_MR1
            // always sets the light flag, whatever the color.
            setLayoutParamsFlag(window, statusColor);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                View view = window.getDecorView();
                applyLightSystemUiFlag(view, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过反射把 mLayoutFlagsField 的值设为 statusColor，值变化时更新窗口属性
     */
    private static void setLayoutParamsFlag(Window window, int statusColor) {
        WindowManager.LayoutParams mLayoutParams = window.getAttributes();
        // Does nothing when the field lookup failed.
        if (mLayoutFlagsField != null) {
            try {
                int flags = mLayoutFlagsField.getInt(mLayoutParams);
                if (flags != statusColor)//当前值与 statusColor 不同时才更新
                {
                    mLayoutFlagsField.set(mLayoutParams, statusColor);
                    window.setAttributes(mLayoutParams);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    private static void setLightStatusBarInternal(
            Activity activity, boolean dark, boolean fallback) {
        // The reflected method takes priority; with fallback false and no method, the call has no
        // effect.
        if (mDarkModeMethod != null) {
            try {
                mDarkModeMethod.invoke(activity, dark);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else {
            if (fallback) {
                setWindowLightStatusBar(activity.getWindow(), dark);
            }

        }
    }

    /**
     * 6.0 以下通过窗口属性标志设置，6.0 及以上通过 DecorView 的系统 UI 标志设置
     */
    public static void setWindowLightStatusBar(Window dialog, boolean mode) {
        // Below M a window attribute bit is toggled by name; from M on, the decor view flag is
        // applied and the reflected layout field is reset to 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setWindowFlagByName(dialog.getAttributes(), StringDecryptor.decryptStringAlt(""), mode);
            return;
        }
        View decorView = dialog.getDecorView();
        if (decorView != null) {
            applyLightSystemUiFlag(decorView, mode);
            setLayoutParamsFlag(dialog, 0);
        }
    }

    public static void setStatusBarTheme(Activity dialog, int statusBarColor) {
        // Without the reflected method, darkness means luminance below 50; with the layout field
        // present, the fallback runs only for dark colors and the color is then written into that
        // field.
        if (mExtraFlagsMethod != null) {
            try {
                mExtraFlagsMethod.invoke(dialog, statusBarColor);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else {
            boolean statusBarDark = isColorDark(statusBarColor, 50);
            if (mLayoutFlagsField != null) {
                setLightStatusBarInternal(dialog, statusBarDark, statusBarDark);
                setStatusBarColor(dialog.getWindow(), statusBarColor);
            } else {
                setStatusBarDark(dialog, statusBarDark);
            }
        }
    }


    /**
     * 获取颜色的亮度
     */
    public static int calculateLuminance(int color) {
        // The weights 38, 75 and 15 sum to 128, so >>7 rescales to 0–255 (white gives 32640>>7 =
        // 255), and the masks drop the alpha byte.
        return (38 * ((color & 0xFF0000) >> 16) + 75 * ((color
                & 0x00FF00) >> 8) + 15 * (color & 0x0000FF)) >> 7;
    }
}
