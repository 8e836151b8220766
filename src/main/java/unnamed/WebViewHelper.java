/*
 * Helpers for WebView setup, teardown and url routing. setupWebView applies a fixed set of
 * settings, tracks the view and removes named JavaScript interfaces on old releases.
 * destroyWebView detaches and destroys a view. handleUrl decides whether a url stays in the
 * WebView or goes to another activity, and postJsonData posts a JSON envelope. Tracked views are
 * held in a shared list of weak references guarded by the class lock.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.step_obraren.StringDecryptor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

public class WebViewHelper {

  private static ArrayList<WeakReference<WebView>> webViews;

  /**
   * Posts the given data, wrapped in a JSON envelope, to the url.
   */
  public static void postJsonData(WebView webView, String url, JSONObject data) {
    // The envelope has three keys: two are set to 0 and one holds data. A put failure is only
    // printed, and the body is still posted.
    JSONObject dataObj = new JSONObject();
    try {
      dataObj.put(StringDecryptor.decrypt(""), 0);
      dataObj.put(StringDecryptor.decrypt(""), 0);
      dataObj.put(StringDecryptor.decrypt(""), data);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // getBytes uses the platform default charset, which is UTF-8 on Android.
    byte[] temp = dataObj.toString().getBytes();
    webView.postUrl(url, temp);
    // SensorsData: 对post请求进行埋点
    SensorsDataAutoTrackHelper.postUrl2(webView, url, temp);
  }

  /**
   * Applies the default settings to the webview.
   *
   * @param context used to get the database directory.
   */
  @SuppressLint("SetJavaScriptEnabled")
  @TargetApi(Build.VERSION_CODES.KITKAT)
  public static void setupWebView(Context context, WebView webView, boolean isDebug) {
    if (webView == null || context == null) {
      return;
    }
    // From here on only the application context is used, for the database directory below.
    context = context.getApplicationContext();

    int version = android.os.Build.VERSION.SDK_INT;
    if (version >= Build.VERSION_CODES.KITKAT) {
      WebView.setWebContentsDebuggingEnabled(isDebug);
    }
    //setWebChromeClient----start
    webView.setWebChromeClient(new WebChromeClient());
    //setWebChromeClient----------------end

    WebSettings webSetting = webView.getSettings();
    // A null settings object ends setup early, so the view is neither tracked nor has its
    // JavaScript interfaces removed.
    if (webSetting == null) {
      return;
    }
    webSetting.setJavaScriptEnabled(true);
    webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
    webSetting.setAppCacheEnabled(true);
    webSetting.setDomStorageEnabled(true);
    webSetting.setUseWideViewPort(true);
    webSetting.setLoadWithOverviewMode(true);
    webSetting.setSupportZoom(true);
    webSetting.setBuiltInZoomControls(true);
    webSetting.setDisplayZoomControls(false);
    webSetting.setAllowFileAccess(true);
    webSetting.setLoadsImagesAutomatically(true);
    webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
    webSetting.setSupportMultipleWindows(false);

    webSetting.setDatabaseEnabled(true);
    // The database path is a private app directory, which getDir creates if it is absent.
    String databasePath = context.getDir(StringDecryptor.decrypt(""), Context.MODE_PRIVATE).getPath();
    webSetting.setDatabasePath(databasePath);
    webSetting.setGeolocationEnabled(true);
    webSetting.setTextZoom(100);

    webSetting.setAllowUniversalAccessFromFileURLs(false);

    WebViewHelper.trackWebView(webView);

    // Allow loading http resources, such as images and media, from https pages.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    removeJavascriptInterfaces(webView);
  }

  /**
   *  Avoid memory leak for webview
   */
  public static void destroyWebView(WebView webView) {
    //avoid memory leak
    if (webView == null) {
      return;
    }

    // The view is detached from its parent before destroy, so it leaves the hierarchy first. A
    // view without a parent skips this step.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
      ViewGroup mViewGroup=(ViewGroup) webView.getParent();
      if (mViewGroup != null) {
        mViewGroup.removeView(webView);
      }
    }
    webView.removeAllViews();
    webView.destroy();
  }

  public static void trackWebView(WebView webView) {
    if (webView == null) return;

    // Under the class lock, null or cleared references are collected and removed, and then the
    // view is added. If the view is already tracked, compared by identity, the method returns
    // before this pruning.
    synchronized(WebViewHelper.class) {
      if (webViews == null) {
        webViews = new ArrayList<WeakReference<WebView>>();
      }
      ArrayList<WeakReference<WebView>> weakObjects = new ArrayList<WeakReference<WebView>>();
      for(WeakReference<WebView> weakObject : webViews) {
        if (weakObject == null) {
          weakObjects.add(weakObject);
        } else if (weakObject.get() == null) {
          weakObjects.add(weakObject);
        } else if (weakObject.get() == webView) {
          return;
        }
      }
      webViews.removeAll(weakObjects);
      webViews.add(new WeakReference<WebView>(webView));
    }
  }

  private static boolean isIgnoredUrl(String url) {
    // A null url counts as ignored, and so does a url starting with any of the four prefixes
    // below.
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
    if (url.startsWith(StringDecryptor.decrypt(""))) {
      return true;
    }

    return false;
  }

  public static void removeJavascriptInterfaces(WebView webView) {
    if (webView == null) {
      return;
    }

    // The three named interfaces are removed only below API 17; from API 17 on, nothing is removed
    // here.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
      webView.removeJavascriptInterface(StringDecryptor.decrypt(""));
      webView.removeJavascriptInterface(StringDecryptor.decrypt(""));
      webView.removeJavascriptInterface(StringDecryptor.decrypt(""));
    }
  }

  /**
   *  Returns false for urls the webview loads itself; otherwise tries to open the url
   *  in another activity and returns true.
   */
  public static boolean handleUrl(Context context, String url) {
    // Urls with either of these two prefixes return false and stay in the WebView. Ignored urls
    // return true without opening anything.
    if (url.startsWith(StringDecryptor.decrypt("")) || url.startsWith(StringDecryptor.decrypt(""))) {
      return false;
    }
    if (isIgnoredUrl(url)) {
      return true;
    }
    try {
      // Any other url is opened with an intent carrying the parsed url. If starting the activity
      // throws, the exception is swallowed and true is still returned.
      context.startActivity(new Intent(StringDecryptor.decrypt(""), Uri.parse(url)));
    } catch (Exception e) {
      // No activity can handle the url.
    }

    return true;
  }
}
