/*
 * Fetches the cache configuration with a POST request and gives the callback a CacheConfig whether
 * the request succeeds or fails. A successful response is saved as a string in MMKV and then
 * parsed. On failure the last saved response is read back and parsed instead, so the callback gets
 * the most recent stored configuration, or an empty CacheConfig if there is none.
 */
package com.obraren.sceneadsdk.bussiness;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.utils.MMKVUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONObject;

class CacheConfigRequest extends BaseNetController {

    CacheConfigRequest(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecryptor.decryptStringAlt("");
    }

    @Override
    protected String getUrl(String api) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHostSdkYingzhong(), StringDecryptor.decryptStringAlt(""), api);
    }

    /**
     * The callback may be null; the request is still sent and a successful response is still
     * cached.
     */
    void requestConfig(Response.Listener<CacheConfig> callback) {
        String url = getUrl(StringDecryptor.decryptStringAlt(""));

        requestBuilder()
                .Url(url)
                .Method(Request.Method.POST)
                .Success(new Response.Listener() {

                    @Override
                    public void onResponse(Object response) {
                        // The success listener's response is cast to JSONObject, so any other type
                        // would throw ClassCastException here.
                        CacheConfig config = loadConfig(CacheConfigRequest.this, (JSONObject) response);

                        if (callback != null) {
                            callback.onResponse(config);
                        }

                    }
                })
                .Fail(new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError e) {
                        // The failure is logged and then handled like an empty response, so the
                        // stored copy is used.
                        LogUtils.loge(null, e);

                        CacheConfig config = loadConfig(CacheConfigRequest.this, null);
                        if (callback != null) {
                            callback.onResponse(config);
                        }
                    }
                })
                .build()
                .request();
    }

    /**
     * A non-null response is stored under the same MMKV ID and key that the null branch reads, so
     * both branches must keep decrypting matching names for the fallback to work.
     */
    static CacheConfig loadConfig(CacheConfigRequest request, JSONObject response) {
        if (response != null) {
            // 保存到本地后解析json数据构建config
            try {
                MMKV mmkv = MMKVUtils.mmkvWithID(StringDecryptor.decryptStringAlt(""));
                mmkv.putString(StringDecryptor.decryptStringAlt(""), response.toString());
            } catch (Exception ignore) {}
            return CacheConfig.fromJson(response);
        } else {
            // 解析本地json数据
            String defaultValue = StringDecryptor.decryptStringAlt("");
            try {
                MMKV mmkv = MMKVUtils.mmkvWithID(StringDecryptor.decryptStringAlt(""));
                // If nothing was stored, the decrypted default is parsed instead. Any storage or
                // parse error returns an empty CacheConfig with null items and zero duration.
                String logsJson = mmkv.getString(StringDecryptor.decryptStringAlt(""), defaultValue);
                JSONObject localJson = new JSONObject(logsJson);
                return CacheConfig.fromJson(localJson);
            } catch (Exception e) {
                return new CacheConfig();
            }
        }
    }
}
