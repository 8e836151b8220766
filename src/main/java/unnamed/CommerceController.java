/*
 * Sends commerce-related POST requests to the commerce host through the request builder inherited
 * from BaseNetController. Each public method builds its body, resolves its path through getNewUrl,
 * and hands the caller's success and error listeners straight to the builder, so results come back
 * only through those callbacks. The path constants are shared, read-only static state resolved
 * once when the class loads.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商业化接口请求
 */
public class CommerceController extends BaseNetController {

    protected CommerceController(Context context) {
        super(context);
    }

    //绑定微信
    private static final String bindWxPath = StringDecryptor.decryptStringAlt("");
    /**
     * Like bindWxPath, each path is resolved once at class load and passed to getNewUrl on every
     * call.
     */
    private static final String userInfoPath = StringDecryptor.decryptStringAlt("");
    private static final String statusPath = StringDecryptor.decryptStringAlt("");
    private static final String batchPath = StringDecryptor.decryptStringAlt("");

    /**
     * 绑定微信
     */
    public void bindWx(String appId, String openId, String unionId, String name,
                       Response.Listener<JSONObject> resultListener, Response.ErrorListener errorListener) {
        // The four values go under keys taken from StringDecryptor; a failed put is only logged,
        // so the request is still sent with whatever fields were added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecryptor.decryptStringAlt(""), appId);
            jsonObject.put(StringDecryptor.decryptStringAlt(""), openId);
            jsonObject.put(StringDecryptor.decryptStringAlt(""), unionId);
            jsonObject.put(StringDecryptor.decryptStringAlt(""), name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // POSTs the single object to the bind path; the result reaches the caller only through
        // resultListener or errorListener.
        requestBuilder()
                .Url(getNewUrl(bindWxPath))
                .Json(jsonObject)
                .Success(resultListener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build()
                .request();
    }

    @Override
    protected String getFunName() {
        return StringDecryptor.decryptStringAlt("");
    }


    @Override
    protected String getNewUrl(String path) {
        // Joins the commerce host, the name from getFunName and the given path with
        // NetSeverUtils.getUrl, so every request in this class shares the same host and prefix.
        return NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), getFunName(), path);
    }

    /**
     * 上传参数，每一项作为一个键值对象提交
     */
    public void submitParams(Map<String, String> params,
                             Response.Listener<JSONObject> resultListener, Response.ErrorListener errorListener) {

        // Each map entry becomes its own two-field object in the array, e.g. {a=1, b=2} gives two
        // objects, each holding one key and its value; the order follows the map's own iteration
        // order.
        JSONArray jsonArray = new JSONArray();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String mapKey = entry.getKey();
            String mapValue = entry.getValue();
            JSONObject subJsonObj = new JSONObject();
            try {
                subJsonObj.put(StringDecryptor.decryptStringAlt(""), mapKey);
                subJsonObj.put(StringDecryptor.decryptStringAlt(""), mapValue);
            } catch (JSONException e) {
                // A failed put is only logged, and the partly filled object is still added to the
                // array.
                e.printStackTrace();
            }
            jsonArray.put(subJsonObj);
        }

        // An empty map still sends a request whose body is an empty array; a null map throws
        // before any request is built.
        requestBuilder()
                .Url(getNewUrl(batchPath))
                .JsonArray(jsonArray)
                .Success(resultListener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build()
                .request();
    }

    /**
     * Sends a POST with a null JSON body; the status comes back only through the listeners.
     */
    public void fetchStatus(Response.Listener<JSONObject> resultListener, Response.ErrorListener errorListener) {
        requestBuilder()
                .Url(getNewUrl(statusPath))
                .Json(null)
                .Success(resultListener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build()
                .request();
    }

    /**
     * Works the same way as fetchStatus, with the user-info path.
     */
    public void fetchUserInfo(Response.Listener<JSONObject> resultListener, Response.ErrorListener errorListener) {
        requestBuilder()
                .Url(getNewUrl(userInfoPath))
                .Json(null)
                .Success(resultListener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build()
                .request();
    }
}
