/*
 * Decides how a URL that a WebView tries to open is handled. handleUrl lets URLs with one decoded
 * prefix load in the WebView and offers any URL outside the prefix whitelist to an external
 * activity. URLs with another decoded prefix are parsed as intent URIs, with a fallback URL or a
 * store lookup when nothing handles them. The whitelist is a static list that setSchemeWhitelist
 * replaces wholesale.
 */
package com.quavafen.stepaward.business.web;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.quavafen.stepaward.base.utils.ToastUtils2;
import com.quavafen.stepaward.business.utils.DebugLog;
import com.obraren.step_obraren.StringDecryptor;

import java.net.URISyntaxException;
import java.util.ArrayList;

public class WebviewUriUtils {

    /**
     * url白名单
     */
    private static ArrayList<String> schemeWhitelist = new ArrayList<String>(){{
        // Holds one decoded prefix until setSchemeWhitelist replaces the list.
        add(StringDecryptor.decryptStringAlt(""));
    }};

    /**
     * 处理URL 返回true 不往下继续运行了
     */
    public static boolean handleUrl(WebView webView, Uri uri) {
        // uri must not be null.
        String uriStr = uri.toString();
        DebugLog.logErrorG(uriStr);
        if (uriStr.startsWith(StringDecryptor.decryptStringAlt(""))) {
            return false;
        }

        // Activities are started from the application context, which is why FLAG_ACTIVITY_NEW_TASK
        // is added before each launch.
        Context context = webView.getContext().getApplicationContext();
        PackageManager pm = context.getPackageManager();
        // For a URL outside the whitelist, if an activity resolves, the method launches it and
        // returns true. A launch that throws falls through to the intent-URI check. If nothing
        // resolves, launchExternalApp may show a toast, and control also continues below.
        if (!isWhitelisted(uriStr)) {
            Intent intent = new Intent(StringDecryptor.decryptStringAlt(""))
                    .setData(Uri.parse(uriStr));
            if (intent.resolveActivity(pm) != null) {
                try {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                launchExternalApp(uriStr, context);
            }
        }

        // Whitelisted URLs reach this check too. Only URLs with this decoded prefix are parsed as
        // intent URIs.
        if (uriStr.startsWith(StringDecryptor.decryptStringAlt(""))) {
            try {
                Intent intent = Intent.parseUri(uriStr, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing the component and selector and adding BROWSABLE limits the parsed
                // intent to activities that accept browsable intents, instead of a component named
                // in the URL.
                intent.setComponent(null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    intent.setSelector(null);
                }
                if (intent.resolveActivity(context.getPackageManager()) == null) {
                    // When no activity handles the intent, the fallback extra is loaded in the
                    // WebView if present. Otherwise a store intent is built from the intent's
                    // package name.
                    String fallbackUrl = intent.getStringExtra(StringDecryptor.decryptStringAlt(""));
                    if (fallbackUrl != null) {
                        webView.loadUrl(fallbackUrl);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, fallbackUrl);
                        return true;
                    }
                    Intent marketIntent = new Intent(StringDecryptor.decryptStringAlt(""))
                            .setData(Uri.parse(StringDecryptor.decryptStringAlt("") + intent.getPackage()));
                    if (marketIntent.resolveActivity(pm) != null) {
                        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(marketIntent);
                    }
                    // Returns true whether or not the store intent resolved.
                    return true;
                }
                try {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } catch (URISyntaxException e) {
                // A malformed intent URI is printed, and control reaches the final return.
                e.printStackTrace();
            }
        }
        // The prefix check at the top is the only path that returns false, so the WebView never
        // loads any other URL itself.
        return true;
    }

    /**
     * Does nothing for an empty URL. Otherwise it shows a toast for each of two decoded prefixes
     * the URL matches and starts no activity.
     */
    private static void launchExternalApp(String url, Context context) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (url.startsWith(StringDecryptor.decryptStringAlt(""))) {
            ToastUtils2.showToast(context, StringDecryptor.decryptStringAlt(""));
        }

        if (url.startsWith(StringDecryptor.decryptStringAlt(""))) {
            ToastUtils2.showToast(context, StringDecryptor.decryptStringAlt(""));
        }
    }

    /**
     * A null argument is ignored. The list is stored by reference, so later changes by the caller
     * alter the matching.
     */
    public static void setSchemeWhitelist(ArrayList<String> whitelist) {
        if (whitelist != null) {
            DebugLog.logErrorG(StringDecryptor.decryptStringAlt("") + whitelist.toString());
            WebviewUriUtils.schemeWhitelist = whitelist;
        }
    }

    /**
     * Matches by prefix. An empty URL or an empty or null whitelist gives false, so with an empty
     * whitelist every URL is treated as not whitelisted.
     */
    private static boolean isWhitelisted(String url) {
        if (!TextUtils.isEmpty(url) && schemeWhitelist != null && schemeWhitelist.size() != 0) {
            for (int i = 0; i < schemeWhitelist.size(); i++) {
                if (url.startsWith(schemeWhitelist.get(i))) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }
}
