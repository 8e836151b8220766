/*
 * Pretty-prints a JSON string for logs with two-space indentation.
 */
package com.obraren.sceneadsdk.base.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON 日志格式化
 */
public class JSONUtils {

    public static String formatJson(String json) {
        if (json == null) {
            return "";
        }
        try {
            // Only the first non-blank character chooses object or array. Any other text, or text
            // that fails to parse, comes back unchanged, and null becomes "".
            String trimmed = json.trim();
            if (trimmed.startsWith("{")) {
                return new JSONObject(trimmed).toString(2);
            }
            if (trimmed.startsWith("[")) {
                return new JSONArray(trimmed).toString(2);
            }
        } catch (Exception ignored) {
        }
        return json;
    }
}
