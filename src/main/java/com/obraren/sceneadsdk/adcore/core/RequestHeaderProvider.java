/*
 * Supplies extra request headers as one JSON object.
 */
package com.obraren.sceneadsdk.adcore.core;

import org.json.JSONObject;

/**
 * 接口外部请求头提供者
 */
public interface RequestHeaderProvider {
    JSONObject getRequestHeader();
}
