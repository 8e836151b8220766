/*
 * Adds the entrance and source of a SceneAdPath to report data. For a URL they become two query
 * parameters; for JSON text they go into a nested object. The input comes back unchanged when the
 * URL is empty or the JSON does not parse.
 */
package com.obraren.sceneadsdk.statistics;

import android.net.Uri;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在统计链接或参数中加上广告在app内部的路径，表示当前是在哪个activity触发上报的
 */
public class AdPathAppender {

    /**
     * 把广告路径作为查询参数附加到链接后面
     * @param urlStr 原链接
     * @param adPath 广告路径
     * @return 附加了路径参数的链接，原链接为空时原样返回
     */
    public static String appendQueryParams(String urlStr, SceneAdPath adPath) {
        if (TextUtils.isEmpty(urlStr)) {
            return urlStr;
        }

        // Uri.Builder keeps the existing query and encodes the values. A key that is already
        // present is added again, not replaced.
        Uri uri = Uri.parse(urlStr);
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter(StringDecryptor.decryptStringAlt(""), adPath.getActivityEntrance());
        builder.appendQueryParameter(StringDecryptor.decryptStringAlt(""), adPath.getActivitySource());
        return builder.toString();
    }

    /**
     * 给参数添加广告路径信息
     *
     * @param jsonStr 原字符串
     * @param adPath  广告路径
     * @return 把路径信息附加在参数中的object里，以json字符串方式返回；解析失败时返回原字符串
     */
    public static String addJsonParams(String jsonStr, SceneAdPath adPath) {
        try {
            String objName = StringDecryptor.decryptStringAlt("");
            JSONObject jsonObject = new JSONObject(jsonStr);
            // An existing nested object is reused so its other keys survive. A missing value, or
            // one that is not an object, is replaced by a new object.
            JSONObject apJson = jsonObject.optJSONObject(objName);
            if (apJson == null) {
                apJson = new JSONObject();
            }

            apJson.put(StringDecryptor.decryptStringAlt(""), adPath.getActivityEntrance());
            apJson.put(StringDecryptor.decryptStringAlt(""), adPath.getActivitySource());
            jsonObject.put(objName, apJson);

            // Reassigned only after every put succeeds, so a failure part-way returns the original
            // text.
            jsonStr = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonStr;
    }
}
