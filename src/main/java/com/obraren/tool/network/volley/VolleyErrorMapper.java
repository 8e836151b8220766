/*
 * Turns a Volley error into the code and message strings passed to IResponse.onFailure. It tests
 * the custom server error first, then checks four Volley error types by class.
 */
package com.obraren.tool.network.volley;

import android.util.Pair;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.obraren.step_obraren.StringDecryptor;

public class VolleyErrorMapper {

    public static Pair<String, String> toErrorPair(VolleyError volleyError) {
        String code = "";
        String msg = "";
        if (volleyError instanceof CommonServerError) {
            CommonServerError serverError = (CommonServerError) volleyError;
            // The numeric code becomes text by concatenation, so 1001 gives "1001".
            code = serverError.getCode() + "";
            msg = serverError.getMessage();
        } else if (volleyError instanceof TimeoutError) {
            code = StringDecryptor.decryptStringAlt("");
            msg = StringDecryptor.decryptStringAlt("");
        } else if (volleyError instanceof ParseError) {
            code = StringDecryptor.decryptStringAlt("");
            msg = StringDecryptor.decryptStringAlt("");
        } else if (volleyError instanceof AuthFailureError) {
            code = StringDecryptor.decryptStringAlt("");
            msg = StringDecryptor.decryptStringAlt("");
        } else if (volleyError instanceof NetworkError) {
            code = StringDecryptor.decryptStringAlt("");
            msg = StringDecryptor.decryptStringAlt("");
        } else if (volleyError instanceof ServerError) {
            // Only the HTTP status is reported here, such as "500", with an empty message. An
            // error matching no branch, such as a plain VolleyError, gives both strings empty.
            code = String.valueOf(volleyError.networkResponse.statusCode);
        }
        return new Pair<>(code, msg);
    }

}
