/*
 * Static helpers for creating, tracking, scripting and tearing down Android WebViews. setupWebView
 * configures a view's settings and then registers it through trackWebView, which keeps a
 * weak-reference registry under the class lock. setBlockImagesAll later walks that registry to
 * switch image loading on every still-live view and prunes cleared references along the way.
 * appendParams and insertArg splice values into a URL right after the first occurrence of a
 * decrypted marker, wrapping String values between two decrypted strings. The remaining helpers
 * evaluate or probe scripts, post a JSON body, broadcast a status event over EventBus and hand
 * URLs to other apps through an Intent.
 */
package com.obraren.sceneadsdk.adcore.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.step_obraren.StringDecryptor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import unnamed.StatusEvent2;

import wendu.dsbridge.DWebView;

public class WebViewUtils {

    /**
     * Created lazily by trackWebView and read or changed only inside synchronized
     * (WebViewUtils.class); weak references let tracked views be garbage collected once nothing
     * else holds them.
     */
    private static ArrayList<WeakReference<WebView>> webViews;

    /**
     * 删除web view的js接口 低版本系统安全隐患
     */
    public static void removeJsInterfaces(WebView webView) {
        // Only on API levels below 17 and for a non-null view; on newer systems the call does
        // nothing.
        if (webView != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface(StringDecryptor.decrypt(""));
            webView.removeJavascriptInterface(StringDecryptor.decrypt(""));
            webView.removeJavascriptInterface(StringDecryptor.decrypt(""));
        }
    }

    public static void destroyWebView(WebView webView) {
        if (webView != null) {
            // Detaching from the parent happens only on API 15 and up, so the layout no longer
            // holds the view that is about to be destroyed; older systems just clear children and
            // destroy.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                //先将WebView从父布局中移除
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
            }

            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * True for null or for a URL starting with any of four decrypted prefixes; openExternalUrl
     * uses this to skip starting an Intent.
     */
    private static boolean isBlankUrl(String url) {
        if (url == null) {
            return true;
        }

        if (url.startsWith(StringDecryptor.decrypt(""))) {
            return true;
        }

        if (url.startsWith(StringDecryptor.decrypt(""))) {
            return true;
        }

        if (url.startsWith(StringDecryptor.decrypt(""))) {
            return true;
        }

        return url.startsWith(StringDecryptor.decrypt(""));
    }

    /**
     * Builds the result from the URL up to and including the marker, then the non-null params
     * joined by a decrypted separator, then the rest of the URL. Nulls are skipped without adding
     * a separator, because pos counts only appended values: with the marker at position 10, params
     * (5, null, 7) give the first 11 characters, then 5, separator, 7, then the remainder.
     */
    public static String appendParams(String startUrl, Object... params) {
        String resultUrl = startUrl;

        // A null or blank URL, or a null params array, comes back unchanged; an empty array
        // rebuilds the same URL.
        if (!(resultUrl == null || TextUtils.isEmpty(resultUrl.trim()) || params == null)) {
            // indexOf gives -1 when the marker is missing, so index becomes 0 and the URL is
            // returned as is.
            int index = resultUrl.indexOf(StringDecryptor.decrypt("")) + 1;
            if (index != 0) {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(resultUrl.substring(0, index));
                int pos = 0;
                for (Object param : params) {
                    if (param != null) {
                        if (param instanceof String) {
                            param = StringDecryptor.decrypt("") + param + StringDecryptor.decrypt("");
                        }
                        if (pos == 0) {
                            stringBuffer.append(param);
                        } else {
                            stringBuffer.append(StringDecryptor.decrypt("")).append(param);
                        }
                        pos++;
                    }
                }
                resultUrl = stringBuffer.append(resultUrl.substring(index, resultUrl.length())).toString();
            }
        }

        return resultUrl;
    }

    /**
     * A null tag posts nothing; otherwise a StatusEvent2 goes to subscribers registered on the
     * default EventBus.
     */
    public static void postWebEvent(int status, String eventTag) {
        if (eventTag == null) {
            return;
        }

        StatusEvent2 event = new StatusEvent2(status, eventTag);
        EventBus.getDefault().post(event);
    }

    /**
     * Same splice as appendParams for a single value with no separator; a null value or blank URL
     * leaves the URL unchanged.
     */
    public static String insertArg(String url, Object arg) {
        String resultUrl = url;

        if (!(resultUrl == null || TextUtils.isEmpty(resultUrl.trim()) || arg == null)) {
            int index = resultUrl.indexOf(StringDecryptor.decrypt("")) + 1;
            if (index != 0) {
                resultUrl = resultUrl.substring(0, index)
                        + (arg instanceof String ? StringDecryptor.decrypt("") + arg + StringDecryptor.decrypt("") : arg)
                        + resultUrl.substring(index, resultUrl.length());
            }
        }

        return resultUrl;
    }

    /**
     * Returns false only when the URL starts with one of two decrypted prefixes; otherwise it
     * returns true whether or not an activity was started. The URL must not be null, since
     * startsWith is called on it first.
     */
    public static boolean openExternalUrl(Context context, String url) {
        if (url.startsWith(StringDecryptor.decrypt("")) || url.startsWith(StringDecryptor.decrypt(""))) {
            return false;
        }

        if (!isBlankUrl(url)) {
            try {
                // Any exception from starting the activity is swallowed, so the method still
                // returns true.
                Intent intent = new Intent(StringDecryptor.decrypt(""), Uri.parse(url));
                context.startActivity(intent);
            } catch (Exception e) {

            }
        }

        return true;
    }

    /**
     * A view already in the registry returns early, which also skips removing the cleared
     * references gathered so far.
     */
    public static void trackWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        synchronized (WebViewUtils.class) {
            if (webViews == null) {
                webViews = new ArrayList<>();
            }

            // 移除已被释放的WeakReference
            ArrayList<WeakReference<WebView>> cleanBuff = new ArrayList<>();
            for (WeakReference<WebView> reference : webViews) {
                if (reference == null) {
                    cleanBuff.add(reference);
                } else {
                    final WebView ref = reference.get();
                    if (ref == null) {
                        cleanBuff.add(reference);
                    } else if (ref == webView) {
                        // 防止存在相同WebView而被重复添加
                        return;
                    }
                }
            }
            webViews.removeAll(cleanBuff);

            // 将WebView添加到列表中
            webViews.add(new WeakReference<>(webView));
        }
    }

    /**
     * 统一设置所有的WebView 禁止/启用 加载图片
     */
    public static void setBlockImagesAll(boolean isBlock) {
        // Does nothing until some view has been tracked; each live view with non-null settings
        // gets the flag, and cleared references are removed after the loop.
        synchronized (WebViewUtils.class) {
            if (webViews == null) {
                return;
            }

            // 清理已被释放的对象
            ArrayList<WeakReference<WebView>> cleanBuff = new ArrayList<>();

            for (WeakReference<WebView> reference : webViews) {
                if (reference == null) {
                    cleanBuff.add(reference);
                } else {
                    WebView ref = reference.get();
                    if (ref == null) {
                        cleanBuff.add(reference);
                        continue;
                    }

                    WebSettings settings = ref.getSettings();
                    if (settings == null) {
                        continue;
                    }

                    // true stops images from being fetched over the network; false lets them load
                    // again.
                    settings.setBlockNetworkImage(isBlock);
                }
            }

            webViews.removeAll(cleanBuff);
        }
    }

    /**
     * Skips a null view or a null or blank script; any exception is printed and swallowed.
     */
    public static void evaluateScript(DWebView webView, String script) {
        try {
            if (webView != null && script != null && !TextUtils.isEmpty(script.trim())) {
                webView.evaluateJavascript(script);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On API 19 and up, reports true only when the evaluated probe returns exactly a decrypted
     * expected string; below API 19, or when building or starting the probe throws, it reports
     * true. An empty key reports false, but only if a callback was given.
     */
    public static void checkScriptResult(final WebView loader, String scriptKey, final ValueCallback<Boolean> callback) {
        if (TextUtils.isEmpty(scriptKey) && callback != null) {
            callback.onReceiveValue(false);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // replaceAll treats its first argument as a regular expression, not as literal
                // text.
                String preFixScriptKey = scriptKey.replaceAll(StringDecryptor.decrypt(""), "");
                preFixScriptKey = preFixScriptKey.replaceAll(StringDecryptor.decrypt(""), "");
                // The cleaned key is passed as both format arguments of the decrypted template.
                String testScript = String.format(StringDecryptor.decrypt(""),
                        preFixScriptKey, preFixScriptKey);
                loader.evaluateJavascript(testScript, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        if (callback != null) {
                            // evaluateJavascript delivers the script result later as a
                            // JSON-encoded string, which is compared for exact equality.
                            callback.onReceiveValue(TextUtils.equals(StringDecryptor.decrypt(""), value));
                        }
                    }
                });
            } catch (Exception e) {
                if (callback != null) {
                    callback.onReceiveValue(true);
                }
            }
        } else {
            if (callback != null) {
                callback.onReceiveValue(true);
            }
        }
    }


    /**
     * Wraps jsonData under one key, next to two other keys set to 0, and sends it as a POST body;
     * a failed put is printed, and whatever keys were set are still posted.
     */
    public static void postJsonData(WebView loader, String url, JSONObject jsonData) {

        JSONObject postData = new JSONObject();
        try {
            postData.put(StringDecryptor.decrypt(""), 0);
            postData.put(StringDecryptor.decrypt(""), 0);
            postData.put(StringDecryptor.decrypt(""), jsonData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // getBytes() uses the platform default charset, which on Android is UTF-8.
        byte[] data = postData.toString().getBytes();
        loader.postUrl(url, data);
        // The same view, URL and bytes are passed on to the Sensors Data tracking helper after the
        // request starts.
        SensorsDataAutoTrackHelper.postUrl2(loader, url, data);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setupWebView(Context context, WebView webView, boolean isDebug) {
        // Returns early on a null view or context, so nothing is configured or tracked.
        if (webView == null || context == null) {
            return;
        }

        // The application context's directory does not depend on any activity, and getDir creates
        // the directory if it is missing.
        Context applicationContext = context.getApplicationContext();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Web contents debugging is process-wide, so this flag affects every WebView in the
            // app.
            WebView.setWebContentsDebuggingEnabled(isDebug);
        }

        // Replaces any chrome client set earlier with a plain one.
        webView.setWebChromeClient(new WebChromeClient());

        WebSettings settings = webView.getSettings();
        // A null settings object ends setup before trackWebView, so that view is never registered.
        if (settings == null) {
            return;
        }

        // js支持
        settings.setJavaScriptEnabled(true);

        // js允许弹窗
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 启用缓存
        settings.setAppCacheEnabled(true);

        // 启用localstorage
        settings.setDomStorageEnabled(true);

        // 调整web内容大小 适应屏幕
        settings.setUseWideViewPort(true);
        // Together with a wide viewport, the page is laid out at its viewport width and then
        // zoomed out to fit the screen.
        settings.setLoadWithOverviewMode(true);

        settings.setSupportZoom(true);//支持缩放
        settings.setBuiltInZoomControls(true);// 设置出现缩放工具
        settings.setDisplayZoomControls(false);// 是否展示默认的屏幕缩放控件


        settings.setAllowFileAccess(true);// 允许访问文件

        settings.setLoadsImagesAutomatically(true);// 支持自动加载图片

        // LOAD_DEFAULT uses cached resources when they are still valid and the network otherwise.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);// 设置缓存算法

        // 是否支持多窗口
        settings.setSupportMultipleWindows(false);

        // 是否启用数据库
        settings.setDatabaseEnabled(true);

        // 设置数据库路径
        settings.setDatabasePath(applicationContext.getDir(StringDecryptor.decrypt(""), Context.MODE_PRIVATE).getPath());


        settings.setGeolocationEnabled(true);

        // 文字缩放比例固定为100%
        settings.setTextZoom(100);

        // Pages loaded from file URLs cannot read other files or other origins, although file
        // access itself stays enabled above.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        // Registers the view so setBlockImagesAll reaches it; a repeated call for the same view
        // adds no second entry.
        WebViewUtils.trackWebView(webView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Guarded to API 21 and up, where this setting exists; HTTPS pages then never load
            // HTTP subresources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Runs last and only has an effect on API levels below 17.
        removeJsInterfaces(webView);
    }

}
