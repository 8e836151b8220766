/*
 * Switches a window's status bar between light and dark styling. A static block resolves, once and
 * by reflection, two Activity methods, a layout-params field and a View constant, using names from
 * StringDecoder, and leaves each unresolved one null or zero. setLightStatusBar calls the
 * reflected Activity method if it exists. Otherwise it edits the window: a private layout flag
 * below API level M, or the decor view's system UI bits plus a layout-params field from M onward.
 */
package com.obraren.tool.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SystemBarUtils {

    /**
     * Resolved in the static block but not read by any method here.
     */
    private static Method activityIntMethod;

    /**
     * When set, setLightStatusBarInternal calls it with the light flag instead of touching the
     * window.
     */
    private static Method activityBooleanMethod;

    /**
     * Used by applyWindowFlag to read and write one int field of the window's layout params.
     */
    private static Field layoutFlagsField;

    /**
     * Read from a static View field, hence getInt(null); it stays 0 when the lookup fails, and
     * then setSystemUiFlag changes nothing.
     */
    private static int lightStatusBarFlag;

    static {
        try {
            activityIntMethod = Activity.class.getMethod(StringDecoder.decode(""), new Class[]{int.class});
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }


        try {
            activityBooleanMethod = Activity.class.getMethod(StringDecoder.decode(""), boolean.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }


        try {
            layoutFlagsField = WindowManager.LayoutParams.class.getField(StringDecoder.decode(""));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        try {
            lightStatusBarFlag = View.class.getField(StringDecoder.decode("")).getInt(null);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    // Sets or clears, via reflection, the flag named by flagName in the window's layout flags
    private static boolean setPrivateFlag(WindowManager.LayoutParams attrs, String flagName, boolean on) {
        // Reads the bit value held in the flagName field, then ORs it into or masks it out of a
        // second int field. For example, flag 0x8 with current value 0x1 and on=true gives 0x9 and
        // returns true, while on=false with 0x1 leaves it unchanged and returns false.
        try {
            Field declaredField = attrs.getClass().getDeclaredField(flagName);
            declaredField.setAccessible(true);
            int flag = declaredField.getInt(attrs);
            declaredField = attrs.getClass().getDeclaredField(StringDecoder.decode(""));
            declaredField.setAccessible(true);
            int layoutFlag = declaredField.getInt(attrs);
            int newFlag = layoutFlag;
            if (on) {
                newFlag = layoutFlag | flag;
            } else {
                newFlag = (~flag) & newFlag;
            }
            if (layoutFlag != newFlag) {
                declaredField.setInt(attrs, newFlag);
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
        // Any reflection failure, a missing field included, is printed and reported as false.
        return false;
    }


    /**
     * Writes only when the value differs and then pushes the params back with setAttributes, so
     * the window is not updated when nothing changes.
     */
    private static void applyWindowFlag(Window win, int flag) {
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (layoutFlagsField != null) {
            try {
                if (layoutFlagsField.getInt(winParams) != flag) {
                    layoutFlagsField.set(winParams, flag);
                    win.setAttributes(winParams);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

    }

    private static void setSystemUiFlag(View decor, boolean lightStatusBar) {
        // Only the light-status-bar bit is toggled and the other visibility bits are kept, for
        // example sui 0x0 with flag 0x2000 and light=true becomes 0x2000.
        int sui = decor.getSystemUiVisibility();
        int newSui = sui;

        if (lightStatusBar) {
            newSui = newSui | lightStatusBarFlag;
        } else {
            newSui = newSui & (~lightStatusBarFlag);
        }

        if (newSui != sui) {
            decor.setSystemUiVisibility(newSui);
        }
    }

    public static void setLightStatusBar(Activity act, boolean light) {
        setLightStatusBarInternal(act, light, true);
    }

    public static void setLightStatusBarWindow(Window win, boolean light) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            WindowManager.LayoutParams attrs = win.getAttributes();
            // On these older levels only the attrs object is edited; setAttributes is not called
            // on this path.
            setPrivateFlag(attrs, StringDecoder.decode(""), light);
        } else {
            View decor = win.getDecorView();
            if (decor != null) {
                setSystemUiFlag(decor, light);
                // After the system UI bits are set, the reflected layout field is set to 0
                // whenever it holds some other value.
                applyWindowFlag(win, 0);
            }
        }

    }

    /**
     * tryAgain chooses whether the window path is used as a fallback when the reflected method is
     * absent; setLightStatusBar always passes true.
     */
    private static void setLightStatusBarInternal(Activity act, boolean light, boolean tryAgain) {
        if (activityBooleanMethod != null) {
            try {
                // If the invoke throws, the error is only printed and the window fallback is not
                // tried.
                activityBooleanMethod.invoke(act, light);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else {
            if (tryAgain) {
                Window window = act.getWindow();
                setLightStatusBarWindow(window, light);
            }
        }
    }
}
