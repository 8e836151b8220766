/*
 * Merges a map of query parameters into a URL. Keys whose current value is non-empty are rewritten
 * in place through a regular expression. The remaining keys are then appended through Uri.Builder
 * after all rewrites are done.
 */
package com.obraren.sceneadsdk.adcore.utils.common;

import android.net.Uri;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecryptor;

import java.util.HashMap;
import java.util.Map;

public class UrlParamMerger {

    private static String replaceQueryValue(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        // 构造正则表达式
        String regex = StringDecryptor.decryptStringAlt("") + key + StringDecryptor.decryptStringAlt("");
        // 使用正则表达式替换 URL 中的值
        return url.replaceAll(regex, key + StringDecryptor.decryptStringAlt("") + value);
    }

    /**
     * 将目标参数集合合并至原始URL中：
     * <p>1.如果参数已存在，则替换为合成参数集合中的参数值；</p>
     * <p>2.如果参数不存在，则将合成参数集合中的参数补充进来</p>
     *
     * @param url      原始URL
     * @param paramMap 合成参数集合
     * @return 合并后的整体参数组成的URL.
     */
    public static String mergeParams(String url, Map<String, String> paramMap) {
        String targetUrl = url;
        Uri originUri = Uri.parse(url);
        Map<String, String> unpresentKeys = new HashMap<>();
        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
            String paramKey = entry.getKey();
            // A key present with an empty value counts as absent. E.g. for ?a=&b=1 merged with a=2
            // and b=3, b goes to replaceQueryValue while a is appended as a second a parameter.
            if (TextUtils.isEmpty(originUri.getQueryParameter(paramKey))) {
                // 如果对应参数不存在, 则添加键值对
                unpresentKeys.put(paramKey, entry.getValue());
            } else {
                // 如果原始参数中存在, 则替换为新的参数值
                targetUrl = replaceQueryValue(targetUrl, paramKey, entry.getValue());
            }
        }
        if (unpresentKeys.size() > 0) {
            // Appending runs on the already rewritten URL. New keys come in HashMap order, not in
            // paramMap order.
            Uri.Builder builder = Uri.parse(targetUrl).buildUpon();
            for (Map.Entry<String, String> entry : unpresentKeys.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            targetUrl = builder.toString();
        }
        return targetUrl;
    }
}
