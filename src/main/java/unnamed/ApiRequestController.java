/*
 * Builds and sends GET requests for paths under this controller. requestByPath puts a prefix from
 * StringDecryptor.decryptStringAlt in front of apiPath and passes the result through the inherited
 * getUrl. It then hands the URL and the caller's success and failure listeners to the inherited
 * request builder.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONObject;

public class ApiRequestController extends BaseNetController {

    protected ApiRequestController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecryptor.decryptStringAlt("");
    }

    protected void requestByPath(String apiPath, Response.Listener<JSONObject> success, Response.ErrorListener fail) {

        // The prefix is placed directly before apiPath, and no separator is added here.
        String url = getUrl(StringDecryptor.decryptStringAlt("") + apiPath);
        // The body is always an empty JSONObject, so only the path carries caller input.
        JSONObject jsonObject = new JSONObject();

        // build() must follow the setters, and request() runs on the built object, so both
        // listeners are attached before sending.
        requestBuilder()
                .Url(url)
                .Json(jsonObject)
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.GET)
                .build()
                .request();
    }
}
