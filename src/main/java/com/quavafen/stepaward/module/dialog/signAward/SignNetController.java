/*
 * Builds and sends the two sign-in ad requests through the base controller's request builder, and
 * passes each caller's success and error listeners straight through to it.
 */
package com.quavafen.stepaward.module.dialog.signAward;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONObject;

public class SignNetController extends BaseNetController {

    protected SignNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecryptor.decryptStringAlt("");
    }

    /**
     * The type is concatenated onto the second getUrl argument, so requestAdByType(3, ...) ends
     * that argument with "3". The request goes out as a GET with an empty JSON object.
     */
    void requestAdByType(int type, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getUrl(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + type);
        try {
            JSONObject object = new JSONObject();
            requestBuilder().Url(url)
                    .Json(object)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(Request.Method.GET)
                    .build()
                    .request();
        } catch (Exception e) {
            // An exception thrown while building or starting the request is only printed, so
            // neither listener runs and the caller gets no callback for it.
            e.printStackTrace();
        }
    }

    /**
     * Uses the same builder chain as requestAdByType, but with a fixed path, no type, and POST
     * instead of GET.
     */
    void requestAd(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getUrl(StringDecryptor.decryptStringAlt(""));
        try {
            JSONObject object = new JSONObject();
            requestBuilder().Url(url)
                    .Json(object)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
