/*
 * Keeps one settable server address and builds urls from it. It also builds the shared JSON pieces
 * of a request: device and app fields, an outer wrapper around the data, and copies. All four host
 * getters return the same stored value, which is empty until setHost runs, so a url built before
 * then starts at the module name. Failures inside the JSON helpers are printed and swallowed, and
 * the helper returns whatever it had built so far.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器地址与请求公共参数。服务器地址由应用的配置设置（setHost），不写死在代码里。
 */
public class NetSeverUtils {

    private static String sHost = "";

    /**
     * 由应用启动时按配置设置服务器地址
     */
    public static void setHost(String host) {
        // Null is stored as empty, so getUrl never starts from a null host.
        sHost = host == null ? "" : host;
    }

    public static String getBaseHost() {
        return sHost;
    }

    public static String getHost3() {
        return sHost;
    }

    public static String getHostCommerceNew() {
        return sHost;
    }

    public static String getHostSdkYingzhong() {
        return sHost;
    }

    /**
     * 拼接 host / 模块名 / 接口名
     */
    public static String getUrl(String host, String funName, String path) {
        StringBuilder sb = new StringBuilder(host == null ? "" : host);
        for (String part : new String[]{funName, path}) {
            if (!TextUtils.isEmpty(part)) {
                // A slash is added only when the builder is non-empty, doesn't end in '/', and the
                // part doesn't start with '/'. "h/" + "f" + "/p" and "h" + "f" + "p" both give
                // "h/f/p", empty parts are skipped, and "h/" + "/f" keeps both slashes.
                if (sb.length() > 0 && sb.charAt(sb.length() - 1) != '/' && !part.startsWith("/")) {
                    sb.append('/');
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }

    public static String getAndroidId(Context context) {
        try {
            // Any failure, such as a null context, gives an empty id rather than an exception.
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 公共请求头参数（设备与应用信息）
     */
    public static JSONObject getPheadJson(Context context) {
        JSONObject phead = new JSONObject();
        try {
            phead.put(StringDecryptor.decrypt(""), getAndroidId(context));
            phead.put(StringDecryptor.decrypt(""), context.getPackageName());
            // If the package lookup fails, the two fields already put stay, and the version is
            // left out.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            phead.put(StringDecryptor.decrypt(""), info.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return phead;
    }

    /**
     * 包装最外层参数
     */
    public static JSONObject getParamJsonObject(JSONObject data) {
        JSONObject param = new JSONObject();
        try {
            // Null data becomes an empty object, so the wrapper holds an object rather than
            // nothing.
            param.put(StringDecryptor.decrypt(""), data != null ? data : new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    public static JSONObject getParamJsonArray(JSONArray array) {
        JSONObject param = new JSONObject();
        try {
            param.put(StringDecryptor.decrypt(""), array != null ? array : new JSONArray());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * 复制一份参数，之后对原对象的修改不影响它
     */
    public static JSONObject parseParamJsonObject(JSONObject json) {
        if (json == null) {
            return new JSONObject();
        }
        try {
            // Round-tripping through toString also copies nested objects and arrays, not just the
            // top level.
            return new JSONObject(json.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
