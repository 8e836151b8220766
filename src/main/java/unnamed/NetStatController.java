/*
 * Abstract network controller that hands logged events to an EventReportScheduler and sends JSON
 * bodies by POST to the URL a subclass gives in getApiUrl. logEvent and flush both only delegate
 * to the scheduler, which is given this controller as its JsonCallback and EventSink. onResult
 * posts the JSON it receives. Every request built through newRequestBuilder, including that POST,
 * passes its successful response back to the scheduler through submitRecord.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONObject;

abstract class NetStatController extends BaseNetController implements JsonCallback, EventSink {
    private final EventReportScheduler sender;

    protected NetStatController(Context context) {
        super(context);

        // Created in the constructor with this, so logEvent and flush work from the moment the
        // controller exists.
        sender = new EventReportScheduler(this);
    }

    @Override
    public void flush() {
        sender.flush();
    }

    protected abstract String getApiUrl();

    @Override
    protected final String getFunName() {
        // Final, so subclasses cannot change the function name BaseNetController uses for these
        // requests.
        return StringDecryptor.decryptStringAlt("");
    }

    @Override
    public void onResult(JSONObject json) {
        // Built through newRequestBuilder, so a successful POST also reaches sender.submitRecord
        // through commonSuccess in addition to the log-only listener below.
        newRequestBuilder()
                .url(getApiUrl())
                .json(json)
                .method(Request.Method.POST)
                .success(new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.logd(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                    }
                })
                .fail(new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request is only logged; onResult does not resend the JSON.
                        String logStr = StringDecryptor.decryptStringAlt("") + error.getMessage();
                        LogUtils.logd(StringDecryptor.decryptStringAlt(""), logStr);
                    }
                })
                .build()
                .request();
    }

    @Override
    public final void logEvent(String event, final JSONObject info) {
        sender.logEvent(event, info);
    }

    /**
     * commonSuccess is attached here once, so every builder from this method feeds its successful
     * responses to the scheduler without each caller adding it.
     */
    protected final NetRequest.NetRequestBuilder newRequestBuilder() {
        return new NetRequest.NetRequestBuilder(mContext)
                .commonSuccess(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        sender.submitRecord(response);
                    }
                });
    }
}
