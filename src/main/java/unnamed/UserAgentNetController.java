/*
 * Sends POST requests with small JSON bodies to endpoints whose URL joins the host from
 * NetSeverUtils.getHostSdkYingzhong(), getFunName() and a method segment for each call.
 * uploadUserAgent sends the device's web and HTTP user-agent strings, URL-encoded, and passes the
 * reply to the caller's listeners. reportCount and reportCountAndName send a count, or a count
 * plus text, and only log the outcome. Exceptions raised while building a request are caught and
 * printed, and the network result arrives later through the listeners.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.net.SecurityNetRequest;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 上传user agent
 *
 */
public class UserAgentNetController extends BaseNetController {

    public UserAgentNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecryptor.decryptStringAlt("");
    }

    @Override
    protected String getUrl(String method) {
        // Every request URL in this class is built here, so changing the host or path shape
        // affects all three calls.
        return NetSeverUtils.getUrl(NetSeverUtils.getHostSdkYingzhong(), getFunName(), method);
    }

    public void uploadUserAgent(Response.Listener<JSONObject> successListener, Response.ErrorListener failListener) {
        String url = getUrl(StringDecryptor.decryptStringAlt(""));

        try {
            JSONObject jsonObject = new JSONObject();
            String webUserAgent = Machine.getUserAgentWeb();
            String httpUserAgent = Machine.getUserAgentHttp();
            // Each user-agent field is added only when that string is non-empty. If neither is
            // available, an empty JSON object is still posted.
            if (!TextUtils.isEmpty(webUserAgent)) {
                // URLEncoder turns spaces and reserved characters into escapes, for example a
                // space becomes '+'. The server therefore receives encoded text inside the JSON.
                jsonObject.put(StringDecryptor.decryptStringAlt(""), URLEncoder.encode(webUserAgent));
            }
            if (!TextUtils.isEmpty(httpUserAgent)) {
                jsonObject.put(StringDecryptor.decryptStringAlt(""), URLEncoder.encode(httpUserAgent));
            }

            // This request is built through SecurityNetRequest with the inherited mContext, unlike
            // the two report methods, which use the inherited requestBuilder().
            SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(jsonObject)
                    .Success(successListener)
                    .Fail(failListener)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void reportCount(int count) {
        String url = getUrl(StringDecryptor.decryptStringAlt(""));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecryptor.decryptStringAlt(""), count);

            // Both outcomes are only logged, and the caller gets no result back.
            requestBuilder()
                    .Url(url)
                    .Json(jsonObject)
                    .Success(response -> {
                        LogUtils.logd(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));

                    })
                    .Fail(error -> LogUtils.logd(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + error.getMessage())
                    )
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void reportCountAndName(int count, String content) {
        String url = getUrl(StringDecryptor.decryptStringAlt(""));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecryptor.decryptStringAlt(""), count);
            // Android's JSONObject drops the key when the value is null, so a null content is left
            // out of the body.
            jsonObject.put(StringDecryptor.decryptStringAlt(""), content);

            requestBuilder()
                    .Url(url)
                    .Json(jsonObject)
                    .Success(response -> {
                        // The success log includes the count and content that were sent, captured
                        // by the lambda.
                        LogUtils.logd(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + count + StringDecryptor.decryptStringAlt("") + content + StringDecryptor.decryptStringAlt(""));
                    })
                    .Fail(error -> LogUtils.logd(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + error.getMessage())
                    )
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
