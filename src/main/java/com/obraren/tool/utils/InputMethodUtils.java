/*
 * Static helpers that show, hide or query the soft keyboard through the InputMethodManager taken
 * from a Context's system services. hideSoftInputIfActive joins isSoftInputActive and
 * hideSoftInput, so hiding happens only while the manager reports an active view.
 */
package com.obraren.tool.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.obraren.step_obraren.StringDecryptor;

public class InputMethodUtils {

    /**
     * 显示键盘
     * @param focusHolder   获得焦点的View
     */
    public static void showSoftInput2(Context context, View focusHolder){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(StringDecryptor.decryptStringAlt(""));
        // A flags value of 0 asks for a plain show with no extra hint.
        imm.showSoftInput(focusHolder, 0);
    }

    /**
     * 隐藏键盘
     * @param focusHolder   获得焦点的View
     */
    public static void hideSoftInput(Context context, View focusHolder){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(StringDecryptor.decryptStringAlt(""));
        imm.hideSoftInputFromWindow(focusHolder.getWindowToken(), 0);
    }

    /**
     * 隐藏输入框
     */
    public static void hideSoftInputFromActivity(Activity activity) {
        // A null activity returns at once with nothing done.
        if (activity == null) {
            return;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
                StringDecryptor.decryptStringAlt("")
        );

        if (inputMethodManager != null) {
            // The decor view's token stands for the whole activity window, so no focused view has
            // to be passed in.
            inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public static void hideSoftInputIfActive(Context context, View focusHolder) {
        if (isSoftInputActive(context)) {
            hideSoftInput(context, focusHolder);
        }
    }

    /**
     * 判断键盘是否激活
     */
    public static boolean isSoftInputActive(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(StringDecryptor.decryptStringAlt(""));
        // isActive with no arguments is true when any view is active in the input method; a null
        // manager counts as inactive.
        return imm != null && imm.isActive();
    }
}
