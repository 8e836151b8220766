/*
 * Builds and sends requests to one commerce service through the shared base network controller.
 * The controller is a single lazily created instance, and every URL it builds joins the commerce
 * host, the function name and a per-call suffix in getUrl. fetchConfig issues a GET and passes one
 * nested JSON object to the caller. postJson sends a POST with scene, optional tag and amount, and
 * only logs the outcome.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.GETNetRequest;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

public class CommerceNetController extends BaseNetController {

    /**
     * The constructor is protected so that callers go through getInstance; the instance binds to
     * the SDK's application context.
     */
    protected CommerceNetController() {
        super(SceneAdSdk.getApplication());
    }

    @Override
    protected String getFunName() {
        return StringDecryptor.decryptStringAlt("");
    }

    public static CommerceNetController getInstance() {
        return CommerceNetController.SingletonHolder.instance;
    }


    /**
     * The holder class is loaded only when getInstance is first called, so the JVM's class
     * initialisation creates the single instance lazily and once, without explicit locking.
     */
    private static class SingletonHolder {
        private final static CommerceNetController instance = new CommerceNetController();
    }


    @Override
    protected String getUrl(String appendUrl) {
        // Every request path is assembled here, so changing the host or function name affects
        // fetchConfig and postJson alike.
        return NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), getFunName(), appendUrl);
    }

    public void fetchConfig(String tag, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The activity channel is used when it is set, and the SDK's channel or its default
        // otherwise.
        String channel = TextUtils.isEmpty(SceneAdSdk.getActivityChannel()) ? SceneAdSdk.getChannelOrDefault() : SceneAdSdk.getActivityChannel();
        String postfix = StringDecryptor.decryptStringAlt("") + SceneAdSdk.getAdParams().getPrdid() + StringDecryptor.decryptStringAlt("") + channel;
        // The tag segment is appended only for a non-empty tag, so a null or empty tag yields the
        // shorter path.
        if (!TextUtils.isEmpty(tag)) {
            postfix += StringDecryptor.decryptStringAlt("") + tag;
        }
        GETNetRequest.requestBuilder(SceneAdSdk.getApplication())
                .Url(getUrl(postfix)).Success(res -> {
            try {
                // optJSONObject gives null when the key is missing or is not an object. That case
                // and a malformed body both fall through to the single error callback below, so
                // the caller always gets exactly one of the two callbacks.
                JSONObject config = new JSONObject(res).optJSONObject(StringDecryptor.decryptStringAlt(""));
                if (config != null) {
                    listener.onResponse(config);
                    return;
                }
            } catch (JSONException ignore) {
            }
            errorListener.onErrorResponse(new VolleyError(StringDecryptor.decryptStringAlt("")));
        }).Fail(errorListener).build().request();
    }

    /**
     * Posting is fire-and-forget: the caller gets no callback, and both success and failure are
     * only written to the debug log.
     */
    public void postJson(String scene, String tag, String amount) {
        String url = getUrl(StringDecryptor.decryptStringAlt(""));
        try {
            JSONObject postParams = new JSONObject();
            postParams.put(StringDecryptor.decryptStringAlt(""), scene);
            if (!TextUtils.isEmpty(tag)) {
                postParams.put(StringDecryptor.decryptStringAlt(""), tag);
            }
            postParams.put(StringDecryptor.decryptStringAlt(""), amount);
            requestBuilder()
                    .Url(url)
                    .Json(postParams)
                    .Success(response -> LogUtils.logd(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("")))
                    .Fail(error -> LogUtils.logd(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + error.getMessage())).Method(Request.Method.POST)
                    .build().request();
        } catch (Exception e) {
            // A failure while building the JSON body is printed and swallowed, so no request is
            // sent and the caller is not told.
            e.printStackTrace();
        }
    }

}
