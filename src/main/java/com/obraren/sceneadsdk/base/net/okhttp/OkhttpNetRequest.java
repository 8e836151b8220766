/*
 * Sends JSON requests through one shared OkHttp client and delivers the results to Volley-style
 * listeners on the UI thread. request builds a signed header JSON from the device header data,
 * sends it as a single header, wraps any data object under a key, encrypts it as the POST body and
 * enqueues the call. The response body is decrypted and parsed. A status of 0 passes a nested
 * object to the success listener, while other statuses, a missing body, and parse or I/O failures
 * go to the error listener. printError and printSuccess write the request and its outcome to the
 * log only when logging is enabled.
 */
package com.obraren.sceneadsdk.base.net.okhttp;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.net.QuavafenServerError;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.sceneadsdk.encode.EncodeUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class OkhttpNetRequest {

  /**
   * Built lazily by newOkHttpClient and reused for every request, so the connection pool and event
   * listener are shared.
   */
  private static OkHttpClient sOkHttpClient;

  protected static final String TAG = StringDecryptor.decryptStringAlt(
          "");

  /**
   * 获取构造好的 okhttp 网络请求框架
   */
  public static OkHttpClient newOkHttpClient() {
    // The first call builds the client with a 30 second connect timeout, retry on connection
    // failure and the NetworkOkhttpListener event factory; later calls return that same instance.
    if (sOkHttpClient == null) {
      sOkHttpClient = new OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .eventListenerFactory(NetworkOkhttpListener.get())
        .retryOnConnectionFailure(true)
        .build();
    }
    return sOkHttpClient;
  }

  public static void request(
    final Context context,
    final String url,
    final JSONObject dataObject,
    final Response.Listener<JSONObject> listener,
    final Response.ErrorListener errorListener) {
    JSONObject pheadJson = NetSeverUtils.getPheadJson(context);
    try {
      // The timestamp is added before signing so the sign covers it, and the sign is computed
      // before its own field is put into the object.
      pheadJson.put(StringDecryptor.decryptStringAlt(""),
        System.currentTimeMillis());
      String sign = EncodeUtils.generateSign(pheadJson);
      pheadJson.put(StringDecryptor.decryptStringAlt(""), sign);

    } catch (JSONException ignored) {
    }
    // The header string is captured once, so the logs show exactly the header value that was sent.
    final String hearerStr = pheadJson.toString();

    Headers.Builder addAll = new Headers.Builder();
    // This builder method accepts non-ASCII characters in the header value, which the plain add
    // method would reject.
    addAll.addUnsafeNonAscii(
      StringDecryptor.decryptStringAlt(""), hearerStr);

    Request.Builder builder = new Request.Builder()
      .url(url)
      .headers(addAll.build());

    // Without a data object no body is set and the builder keeps its default GET method; with one,
    // the call becomes a POST.
    if (dataObject != null) {
      JSONObject jsonObjectNew = new JSONObject();
      try {
        // The data is nested under a single decrypted key rather than sent at the top level.
        jsonObjectNew.put(StringDecryptor.decryptStringAlt(""), dataObject);
      } catch (Exception e) {
        e.printStackTrace();
      }

      // The whole wrapper JSON is encrypted by EncodeUtils before sending; the media type string
      // is also decrypted at run time.
      builder.post(
        okhttp3.RequestBody.create(
          MediaType.parse(StringDecryptor.decryptStringAlt(
            "")), EncodeUtils.encryptAesBody(jsonObjectNew.toString())));
    }

    final Request build = builder.build();
    // enqueue runs the call on OkHttp's dispatcher threads, so each callback below switches to the
    // UI thread before it logs or calls a listener.
    newOkHttpClient().newCall(build).enqueue(new Callback() {
      @Override
      public void onFailure(@NonNull Call call, @NonNull IOException e) {
        // When no error listener is given, the failure is dropped without being logged.
        if (errorListener != null) {
          ThreadUtils.runInUIThread(() -> {
            printError(call, hearerStr, dataObject, e);
            errorListener.onErrorResponse(new VolleyError(e.getMessage()));
          });
        }
      }

      @Override
      public void onResponse(@NonNull final Call call,
                             @NonNull okhttp3.Response response) {
        try {
          ResponseBody body = response.body();
          if (body != null) {
            // body.string() reads and closes the body; the text must decrypt to a JSON object, or
            // the catch below reports a ParseError.
            JSONObject jsonObject = new JSONObject(
              EncodeUtils.decryptAesBody(
                body.string()));

            // optInt returns 0 when the status field is missing or not numeric, and that case is
            // then treated as success.
            final int status = jsonObject.optInt(
              StringDecryptor.decryptStringAlt(
                ""));
            if (status == 0) {
              if (listener != null) {
                ThreadUtils.runInUIThread(() -> {
                  printSuccess(call, hearerStr, dataObject,
                          jsonObject);
                  // The success listener receives only a nested object, which is null when that
                  // key is absent or does not hold an object.
                  listener.onResponse(jsonObject.optJSONObject(StringDecryptor.decryptStringAlt("")));
                });
              }
            } else {
              // A non-zero status becomes a QuavafenServerError that carries the status as its
              // code and the server message; it is logged through printSuccess because a response
              // did arrive.
              String msg = jsonObject.optString(StringDecryptor.decryptStringAlt(
                      ""));

              final QuavafenServerError error = new QuavafenServerError();
              error.setErrorCode(status);
              error.setMessage(msg);
              if (errorListener != null) {
                ThreadUtils.runInUIThread(() -> {
                  printSuccess(call, hearerStr, dataObject, jsonObject);
                  errorListener.onErrorResponse(error);
                });
              }
            }
          } else {
            // A missing body is turned into a ParseError that wraps a NullPointerException, so
            // callers get the same error type as for content that cannot be decoded.
            Exception e = new NullPointerException(
              StringDecryptor.decryptStringAlt(
                ""));
            final VolleyError error = new ParseError(e);
            // Copying the stack trace makes the ParseError point to where the missing body was
            // detected.
            error.setStackTrace(e.getStackTrace());
            if (errorListener != null) {
              ThreadUtils.runInUIThread(() -> {
                printError(call, hearerStr, dataObject, e);
                errorListener.onErrorResponse(error);
              });
            }
          }
        } catch (final Exception e) {
          // Any decrypt, read or JSON failure lands here; its stack trace is printed only when
          // logging is enabled.
          if (LogUtils.isLogEnable()) {
            e.printStackTrace();
          }
          final VolleyError error = new ParseError(e);
          error.setStackTrace(e.getStackTrace());
          if (errorListener != null) {
            ThreadUtils.runInUIThread(() -> {
              printError(call, hearerStr, dataObject, e);
              errorListener.onErrorResponse(error);
            });
          }
        }
      }
    });
  }

  /**
   * Logs the method, the URL, the plain data object, the header JSON and the exception message
   * between decrypted marker lines; nothing is logged when logging is disabled.
   */
  private static void printError(@NonNull Call call, String headStr,
                                 JSONObject body, Exception e) {
    if (LogUtils.isLogEnable()) {
      LogUtils.logv(TAG, StringDecryptor.decryptStringAlt(
        ""));
      LogUtils.logv(TAG, StringDecryptor.decryptStringAlt(
        ""));
      final Request request = call.request();
      LogUtils.logv(TAG, StringDecryptor.decryptStringAlt(
        "") + request.method());
      LogUtils.logv(TAG, StringDecryptor.decryptStringAlt(
        "") + request.url().toString());
      // The data object is logged as the caller passed it, before wrapping and encryption; a null
      // object is logged as an empty string.
      LogUtils.logv(TAG,
              StringDecryptor.decryptStringAlt("") + (body == null ?
                      "" : body.toString()));
      LogUtils.logv(TAG, StringDecryptor.decryptStringAlt(
              "") + headStr);
      LogUtils.logv(TAG, StringDecryptor.decryptStringAlt(
              "") + e.getMessage());
      LogUtils.logv(TAG, StringDecryptor.decryptStringAlt(
        ""));
    }
  }

  /**
   * Uses the same layout as printError but ends with the parsed response JSON instead of an
   * exception message.
   */
  private static void printSuccess(@NonNull Call call, String headStr,
                                   JSONObject body, JSONObject result) {
    if (LogUtils.isLogEnable()) {
      LogUtils.logv(TAG, StringDecryptor.decryptStringAlt(
        ""));
      LogUtils.logv(TAG, StringDecryptor.decryptStringAlt(
        ""));
      final Request request = call.request();
      LogUtils.logv(TAG, StringDecryptor.decryptStringAlt(
        "") + request.method());
      LogUtils.logv(TAG, StringDecryptor.decryptStringAlt(
        "") + request.url().toString());
      LogUtils.logv(TAG,
              StringDecryptor.decryptStringAlt("") + (body == null ?
                      "" : body.toString()));
      LogUtils.logv(TAG, StringDecryptor.decryptStringAlt(
              "") + headStr);
      LogUtils.logv(TAG, StringDecryptor.decryptStringAlt(
              "") + result);
      LogUtils.logv(TAG, StringDecryptor.decryptStringAlt(
        ""));
    }
  }
}
