/*
 * Sends three kinds of requests through the BaseNetController request builder, each to a URL that
 * getUrl builds from a path: an event report by PUT, an event count report by POST, and a config
 * fetch by GET. Results arrive on the caller's Volley listeners. Exceptions thrown while building
 * the body or the request are logged under the class tag and are not rethrown.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONObject;

/**
 * 请求
 */
public class ApiNetController extends BaseNetController {
    /**
     * Holds the runtime simple class name, so a subclass logs under its own name.
     */
    private final String tag = getClass().getSimpleName();


    public ApiNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecryptor.decryptStringAlt("");
    }


    public void reportEvent(int appId, int key, String value, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
        String fullUrl = getUrl(StringDecryptor.decryptStringAlt(""));
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecryptor.decryptStringAlt(""), appId);
            json.put(StringDecryptor.decryptStringAlt(""), key);
            json.put(StringDecryptor.decryptStringAlt(""), value);
            // The JSON body carries appId, key and value; a server error reaches errorListener,
            // not the catch below.
            requestBuilder().Url(fullUrl).Json(json).Success(responseListener).Fail(errorListener).Method(Request.Method.PUT).build().request();
        } catch (Exception e) {
            LogUtils.loge(tag, e);
            e.printStackTrace();
        }
    }

    /**
     * key 大于 0 时才放入请求
     */
    public void reportEventCount(int appId, int key, String value, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
        String fullUrl = getUrl(StringDecryptor.decryptStringAlt(""));

        try {
            JSONObject json = new JSONObject();
            json.put(StringDecryptor.decryptStringAlt(""), appId);
            // For example, key 0 yields a body with only appId and value.
            if (key > 0) {
                json.put(StringDecryptor.decryptStringAlt(""), key);
            }
            json.put(StringDecryptor.decryptStringAlt(""), value);
            requestBuilder().Url(fullUrl).Json(json).Success(responseListener).Fail(errorListener).Method(Request.Method.POST).build().request();
        } catch (Exception e) {
            LogUtils.loge(tag, e);
            e.printStackTrace();
        }
    }


    public void fetchConfig(Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
        String fullUrl = getUrl(StringDecryptor.decryptStringAlt(""));

        try {
            JSONObject json = new JSONObject();
            // An empty JSON object is still passed as the body even though the method is GET.
            requestBuilder().Url(fullUrl).Json(json).Success(responseListener).Fail(errorListener).Method(Request.Method.GET).build().request();
        } catch (Exception e) {
            LogUtils.loge(tag, e);
            e.printStackTrace();
        }
    }
}
