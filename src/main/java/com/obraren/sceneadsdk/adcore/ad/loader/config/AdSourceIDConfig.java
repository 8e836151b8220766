/*
 * Holds one ad platform's app credentials and bid type, and flattens the credentials into a list.
 */
package com.obraren.sceneadsdk.adcore.ad.loader.config;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告平台的应用参数配置
 */
public class AdSourceIDConfig {
    public String platform;
    public String appId;
    public String appKey;
    public String appSecret;
    public Integer bidType;

    public List<String> toList() {
        // Only non-empty values are added, in the order appId, appKey, appSecret. With appKey
        // empty the list is [appId, appSecret], so a position in the list does not tell which
        // field a value came from.
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(appId)) {
            list.add(appId);
        }
        if (!TextUtils.isEmpty(appKey)) {
            list.add(appKey);
        }
        if (!TextUtils.isEmpty(appSecret)) {
            list.add(appSecret);
        }
        return list;
    }
}
