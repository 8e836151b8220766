/*
 * Fetches a configuration document from the SDK's base host with a GET request and hands the
 * parsed ConfigData to the caller's listener. The single instance is created lazily and keeps only
 * the application context. Each fetchConfig call starts an independent request, and
 * NetRequestNotify relays its success or failure.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.adcore.installReminder.data.ConfigData;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.NetRequestNotify;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONObject;

public class ConfigRequester {
    /**
     * Singleton
     */
    private static volatile ConfigRequester instance;

    private static final String configPath = StringDecryptor.decryptStringAlt("");

    private final Context appContext;

    private ConfigRequester(Context context) {
        // Storing the application context rather than the passed one keeps an Activity from being
        // held by the singleton.
        this.appContext = context.getApplicationContext();
    }

    public static ConfigRequester getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigRequester.class) {
                // Checked a second time inside the lock so that two threads which both saw null
                // create only one instance; the volatile field makes the finished object visible
                // to other threads.
                if (instance == null) {
                    instance = new ConfigRequester(context);
                }
            }
        }
        return instance;
    }

    public void fetchConfig(ICommonRequestListener<ConfigData> listener) {
        String url = NetSeverUtils.getBaseHost() + configPath;
        NetRequest.requestBuilder(appContext)
                .Url(url)
                .Success(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The JSON object is turned back into text so that fastjson can bind it to
                        // ConfigData.
                        ConfigData model = JSON.parseObject(response.toString(), ConfigData.class);
                        NetRequestNotify.success(listener, model);
                    }
                })
                .Fail(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        NetRequestNotify.error(listener, error.getMessage());
                    }
                })
                .Method(Request.Method.GET)
                .build()
                .request();
    }
}
