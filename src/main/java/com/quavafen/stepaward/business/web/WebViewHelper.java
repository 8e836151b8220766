/*
 * Static helpers that set up, track and tear down WebViews and decide what happens to URLs a page
 * opens. setupWebView applies settings and registers the view in a shared list of weak references.
 * setBlockNetworkImages later walks that list to change every live registered view at once. Both
 * registerWebView and setBlockNetworkImages prune cleared references while holding the class lock.
 * destroyWebView detaches and destroys a view but leaves its list entry, which is pruned once the
 * view is collected.
 */
package com.quavafen.stepaward.business.web;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.statistics.SensorsStatistics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;

import wendu.dsbridge.DWebView;

public class WebViewHelper {

    /**
     * Created lazily by registerWebView and guarded by the WebViewHelper.class lock. While it is
     * null, setBlockNetworkImages does nothing.
     */
    private static ArrayList<WeakReference<WebView>> webViews = null;

    /**
     * url must not be null, because the first startsWith would throw. Returns false for either of
     * two decoded prefixes, so the caller loads those URLs itself. Every other URL returns true,
     * meaning it was handled here, either by skipping it or by trying to start an activity.
     */
    public static boolean handleNonHttpUrl(Context context, String url) {
        if (url.startsWith(StringDecryptor.decryptStringAlt(""))) {
            return false;
        }
        if (url.startsWith(StringDecryptor.decryptStringAlt(""))) {
            return false;
        }

        if (shouldSkipUrl(url)) {
            return true;
        }

        try {
            // A failed launch, such as no matching activity, is swallowed, and the URL is still
            // reported as handled.
            Intent intent = new Intent(StringDecryptor.decryptStringAlt(""), Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
        }
        return true;

    }

    /**
     * Wraps param under a decoded key with two fields set to zero, encodes the JSON text in a
     * decoded charset and POSTs it to url. The analytics helper gets the same URL and bytes. A
     * failed put is only printed, so the body can lack fields.
     */
    public static void postJsonToUrl(WebView webView, String url, JSONObject param) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecryptor.decryptStringAlt(""), 0);
            json.put(StringDecryptor.decryptStringAlt(""), 0);
            json.put(StringDecryptor.decryptStringAlt(""), param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] postData = EncodingUtils.getBytes(
                json.toString(),
                StringDecryptor.decryptStringAlt(""));
        webView.postUrl(url, postData);
        SensorsDataAutoTrackHelper.postUrl2(webView, url, postData);
    }

    public static void destroyWebView(WebView webView) {
        if (webView != null) {
            // The view is removed from its parent only on API 15 and above; on older versions it
            // stays attached. After destroy the view must not be used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
            }
            webView.removeAllViews();
            webView.destroy();
        }
    }

    public static void registerWebView(WebView webView) {
        if (webView == null) {
            return;
        }

        // Uses the same lock as setBlockNetworkImages, so the list is never changed while it is
        // being walked.
        synchronized (WebViewHelper.class) {
            if (webViews == null) {
                webViews = new ArrayList<>();
            }

            // Dead entries are collected and removed after the loop, because removing during a
            // for-each would throw ConcurrentModificationException.
            ArrayList<WeakReference<WebView>> need2Remove = new ArrayList<>();

            for (WeakReference<WebView> reference : webViews) {
                if (reference == null) {
                    need2Remove.add(reference);
                } else {
                    if (reference.get() == null) {
                        need2Remove.add(reference);
                    } else {
                        if (reference.get() == webView) {
                            // If the view is already registered, the method returns early, so the
                            // list holds each live view at most once and this call prunes nothing.
                            return;
                        }
                    }
                }
            }

            webViews.removeAll(need2Remove);
            webViews.add(new WeakReference<>(webView));
        }
    }

    public static void removeJavascriptInterfaces(WebView webView) {
        // Acts only below API 17; on later versions the interfaces are left in place.
        if (webView != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface(StringDecryptor.decryptStringAlt(""));
            webView.removeJavascriptInterface(StringDecryptor.decryptStringAlt(""));
            webView.removeJavascriptInterface(StringDecryptor.decryptStringAlt(""));
        }
    }

    public static void runJavascript(DWebView webView, String javascript) {
        try {
            // Null, empty and whitespace-only scripts are skipped. Errors from evaluation are
            // printed and not rethrown.
            if (webView != null && javascript != null && !TextUtils.isEmpty(javascript.trim())) {
                webView.evaluateJavascript(javascript);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when url contains either of two decoded substrings, and false for null.
     */
    public static boolean isSpecialUrl(String url) {
        return url != null && (url.contains(StringDecryptor.decryptStringAlt("")) || url.contains(StringDecryptor.decryptStringAlt("")));
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setupWebView(Context context, WebView webView, boolean isDebug) {

        if (webView == null) {
            return;
        }

        // 开启 Webview 调试。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The debugging flag is a static, process-wide setting, so it applies to every WebView
            // in the app.
            WebView.setWebContentsDebuggingEnabled(isDebug);
        }

        webView.setWebChromeClient(new WebChromeClient());
        WebSettings settings = webView.getSettings();

        // An early return here skips registration, interface removal and the analytics hook as
        // well.
        if (settings == null) {
            return;
        }

        //支持js
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置缓存
        settings.setAppCacheEnabled(true);

        settings.setDomStorageEnabled(true);

        // 自适应屏幕
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // 支持缩放 zoom
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);

        // 加载图片
        settings.setLoadsImagesAutomatically(true);

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // 多窗口
        settings.setSupportMultipleWindows(false);

        settings.setDatabaseEnabled(true);
        // getDir creates the private directory if it does not exist, and its path becomes the
        // database location.
        String dir = context.getDir(StringDecryptor.decryptStringAlt(""), Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(dir);

        settings.setGeolocationEnabled(true);

        // Registration lets setBlockNetworkImages reach this view later.
        registerWebView(webView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        removeJavascriptInterfaces(webView);

        SensorsStatistics.showWebView(webView);
    }

    /**
     * Returns true for null or for any of three decoded prefixes. handleNonHttpUrl treats these as
     * handled without launching anything.
     */
    private static boolean shouldSkipUrl(String url) {
        return url == null
                || url.startsWith(StringDecryptor.decryptStringAlt(""))
                || url.startsWith(StringDecryptor.decryptStringAlt(""))
                || url.startsWith(StringDecryptor.decryptStringAlt(""));
    }

    /**
     * 设置是否屏蔽网络图片
     *
     * @param flag true 不加载网络图片
     */
    public static void setBlockNetworkImages(boolean flag) {
        // Example: with three entries, one of them cleared, the two live views get the flag and
        // the cleared entry is dropped. Only views registered through registerWebView or
        // setupWebView are affected.
        synchronized (WebViewHelper.class) {
            if (webViews == null) {
                return;
            }

            ArrayList<WeakReference<WebView>> need2Remove = new ArrayList<>();

            WebView webView;
            for (WeakReference<WebView> reference : webViews) {
                if (reference == null) {
                    need2Remove.add(reference);
                } else {
                    webView = reference.get();
                    if (webView == null) {
                        need2Remove.add(reference);
                    } else {
                        WebSettings settings = webView.getSettings();
                        if (settings != null) {
                            settings.setBlockNetworkImage(flag);
                        }
                    }
                }
            }

            webViews.removeAll(need2Remove);
        }
    }


}
