/*
 * Loads an interactive ad through an ApiRequestController and reports the outcome on the UI
 * thread. The ad is parsed with fastjson from one field of the JSON response into an HdAdBean. A
 * null bean or an empty jump protocol counts as failure. A valid bean is wrapped in HdAdData and
 * passed to onAdLoaded. Every failure path goes through notifyFail, which logs the message and
 * posts onFail. sendReport fires a GET through the shared Volley queue and only logs the result.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obraren.sceneadsdk.adcore.ad.adsources.hudong_ad.data.HdAdBean;
import com.obraren.sceneadsdk.adcore.ad.adsources.hudong_ad.data.HdAdData;
import com.obraren.sceneadsdk.base.net.NetWorker;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONObject;

/**
 * 互动广告管理器
 */
public class HudongAdManager {

    private static final String tag = StringDecryptor.decryptStringAlt("");

    /**
     * 互动广告所使用的api请求调度器
     */
    private final ApiRequestController hudongLoader;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static HudongAdManager instance;

    private Context context;

    /**
     * Holding the application context keeps the singleton from retaining an Activity.
     */
    private HudongAdManager(Context context) {
        this.context = context.getApplicationContext();
        hudongLoader = new ApiRequestController(this.context);
    }

    /**
     * Only the context from the first call is used; contexts passed later are ignored.
     */
    public static HudongAdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (HudongAdManager.class) {
                if (instance == null) {
                    instance = new HudongAdManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Logs even when the listener is null, so failures stay visible without a callback.
     */
    private void notifyFail(final HdAdListener listener, final String failMsg) {
        LogUtils.logi(null, failMsg);

        if (listener == null) {
            return;
        }

        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                listener.onFail(failMsg);
            }
        });
    }

    /**
     * Fire-and-forget: empty URLs are skipped, and the response body is not used.
     */
    public void sendReport(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Sends a GET with an empty JSONObject body through the queue returned by NetWorker.
        NetWorker.getRequestQueue(context).add(new JsonObjectRequest(Request.Method.GET, url, new JSONObject(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + error.getMessage());
            }
        }));
    }

    public void loadHudongAd(String path, final HdAdListener listener) {
        hudongLoader.requestByPath(path, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                //解析广告对象
                final HdAdBean bean = JSON.parseObject(response.optString(StringDecryptor.decryptStringAlt("")), HdAdBean.class);

                // A bean that cannot be built from the response field is reported as a failure.
                if (bean == null) {
                    notifyFail(listener, StringDecryptor.decryptStringAlt(""));
                    return;
                }
                // An ad without a jump protocol is rejected before it reaches the listener.
                if (TextUtils.isEmpty(bean.getJumpProtocol())) {
                    notifyFail(listener, StringDecryptor.decryptStringAlt(""));
                    return;
                }
                // With a null listener a successful load is dropped silently, while failures are
                // still logged.
                if (listener != null) {
                    ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            HdAdData adData = new HdAdData(bean, listener);
                            listener.onAdLoaded(adData);
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The Volley error message can be null, and it is passed on unchanged.
                notifyFail(listener, error.getMessage());
            }
        });
    }
}
