/*
 * Posts one statistics event to the server: upload builds a JSON body of five fields and sends it
 * through the base controller's request builder, passing the server's answer to the given success
 * or fail listener.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报一条原始统计事件（类型、名称、分类、标签、取值）到服务端
 */
public class StatisticsUploader extends BaseNetController {

    public StatisticsUploader(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecryptor.decryptStringAlt("");
    }

    public void upload(int type, String name, String category, String label, String value,
                       Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        JSONObject body = new JSONObject();
        // A null string argument leaves its field out of the body, since JSONObject.put removes
        // the key for a null value.
        try {
            body.put(StringDecryptor.decryptStringAlt(""), type);
            body.put(StringDecryptor.decryptStringAlt(""), name);
            body.put(StringDecryptor.decryptStringAlt(""), category);
            body.put(StringDecryptor.decryptStringAlt(""), label);
            body.put(StringDecryptor.decryptStringAlt(""), value);
        } catch (JSONException e) {
            // A put failure is only printed; the request is still sent with the fields added
            // before it.
            e.printStackTrace();
        }
        requestBuilder().Url(getUrl(StringDecryptor.decryptStringAlt(""))).Json(body)
                .Method(Request.Method.POST).Success(success).Fail(fail).build().request();
    }
}
