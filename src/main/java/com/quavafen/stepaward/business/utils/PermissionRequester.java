/*
 * Requests Android runtime permissions through RxPermissions and hands the result to the caller's
 * observer. The observer receives true only when every requested permission is granted.
 */
package com.quavafen.stepaward.business.utils;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class PermissionRequester {

    public static void requestPermissions(Activity activity, String[] permissions, Consumer<Boolean> observer) {
        // RxPermissions needs a FragmentActivity. For any other Activity nothing is requested and
        // the observer is never called.
        if (activity instanceof FragmentActivity) {
            new RxPermissions((FragmentActivity) activity).request(permissions).subscribe(observer);
        }
    }
}
