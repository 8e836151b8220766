/*
 * Sends one POST request carrying a scene number to a commerce endpoint. It goes through the base
 * controller's request builder and hands the result to Volley listeners supplied by the caller.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

public class CommerceNetController2 extends BaseNetController {

    private final String tagName = getClass().getSimpleName();

    CommerceNetController2(Context context) {
        super(context);
    }

    /**
     * Exposes the base class's mContext, so callers holding this controller can reach the context
     * it was built with.
     */
    public Context getContext() {
        return this.mContext;
    }

    @Override
    protected String getFunName() {
        return com.obraren.step_obraren.StringDecryptor.decryptStringAlt("");
    }

    /**
     * The listeners get the response or error asynchronously. If building the request throws,
     * neither listener is called and the exception is only logged.
     */
    void requestCommerceData(int scene, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        String url = getHostCommerceNew(com.obraren.step_obraren.StringDecryptor.decryptStringAlt(""));
        try {
            // The body holds a single field whose value is scene; for example, scene 3 is sent as
            // that key mapped to 3.
            JSONObject jo = new JSONObject();
            jo.put(com.obraren.step_obraren.StringDecryptor.decryptStringAlt(""), scene);
            requestBuilder()
                    .Url(url)
                    .Json(jo)
                    .Success(successListener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            LogUtils.loge(com.obraren.step_obraren.StringDecryptor.decryptStringAlt(""), com.obraren.step_obraren.StringDecryptor.decryptStringAlt("") + e.getLocalizedMessage());
        }
    }
}
