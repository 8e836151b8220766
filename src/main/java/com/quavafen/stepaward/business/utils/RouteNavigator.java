/*
 * Opens screens through ARouter, either from a route path or from a parsed URI. When
 * ProxyChecker.isEnabled() is true, the target is logged first. navigateUri catches routing errors
 * and, under the same check, shows them as a toast. navigateWithPrefix forms a URI by prepending a
 * fixed StringDecryptor string to the route.
 */
package com.quavafen.stepaward.business.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.base.utils.ToastUtils2;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.utils.ProxyChecker;
import com.obraren.tool.utils.ThreadUtils2;

import unnamed.UserInfoStorage;

public class RouteNavigator {
    public static void navigate(String route) {
        if (ProxyChecker.isEnabled()) {
            Log.e(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + route);
        }
        // Logging happens before this check, so an empty or null route is still logged but never
        // navigated.
        if (TextUtils.isEmpty(route)) {
            return;
        }
        ARouter.getInstance()
                .build(route)
                .navigation();
    }

    public static void navigateUri(String uri, Context context) {
        if (ProxyChecker.isEnabled()) {
            Log.e(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + uri);
        }
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        // Parse and navigation errors are caught here, whereas navigate lets them propagate to its
        // caller.
        try {
            ARouter.getInstance()
                    .build(Uri.parse(uri))
                    .navigation();
        } catch (Exception e) {
            e.printStackTrace();
            if (ProxyChecker.isEnabled()) {
                // The toast is posted to the main thread because this method can be called from
                // any thread; uri and e are captured by the Runnable.
                ThreadUtils2.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils2.showToast(context, uri + StringDecryptor.decryptStringAlt("") + e.getMessage());
                    }
                });
            }

        }
    }

    public static void navigateWithPrefix(String route, Context context) {
        if (context == null) {
            return;
        }
        String userId = UserInfoStorage.getUserId();
        // Navigation happens only when no user id is stored, so with a stored id the call does
        // nothing. The context is null-checked but not otherwise used.
        if (TextUtils.isEmpty(userId)) {
            ARouter.getInstance()
                    .build(Uri.parse(StringDecryptor.decryptStringAlt("") + route))
                    .navigation();
        }
    }
}
