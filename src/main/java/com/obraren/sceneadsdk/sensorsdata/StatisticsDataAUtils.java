/*
 * Static helpers for the common fields of statistics data: a trimmed manufacturer name, screen
 * size mapped to the portrait orientation, and two ways of copying the keys of one JSONObject into
 * another.
 */
package com.obraren.sceneadsdk.sensorsdata;

import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 统计数据的公共字段工具
 */
public class StatisticsDataAUtils {

    public static String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        // A null or empty value gives an empty string, so callers never receive null; other values
        // lose their surrounding spaces.
        return TextUtils.isEmpty(manufacturer) ? "" : manufacturer.trim();
    }

    /**
     * 竖屏方向下的屏幕宽度
     */
    public static int getNaturalWidth(int rotation, int width, int height) {
        // For rotation 90 or 270 the sides are swapped: width 1920 and height 1080 at ROTATION_90
        // give 1080.
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270 ? height : width;
    }

    /**
     * 竖屏方向下的屏幕高度
     */
    public static int getNaturalHeight(int rotation, int width, int height) {
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270 ? width : height;
    }

    /**
     * 把 source 的字段拷进 dest（同名覆盖）
     */
    public static void mergeJSONObject(JSONObject source, JSONObject dest) {
        if (source == null || dest == null) {
            return;
        }
        try {
            Iterator<String> keys = source.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                dest.put(key, source.get(key));
            }
        } catch (JSONException e) {
            // A failure stops the copy part way, so keys already copied stay in dest.
            e.printStackTrace();
        }
    }

    /**
     * 同 mergeJSONObject，另外先去掉 dest 中只差大小写的同名字段
     */
    public static void mergeSuperJSONObject(JSONObject source, JSONObject dest) {
        if (source == null || dest == null) {
            return;
        }
        try {
            mergeSuper(source, dest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void mergeSuper(JSONObject source, JSONObject dest) throws JSONException {
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Matching keys are gathered first and removed after the scan, since removing from
            // dest while iterating its keys could break that iterator. For example, dest {Name:1,
            // NAME:2} and source {name:3} leave dest as {name:3}.
            List<String> sameKeys = new ArrayList<>();
            Iterator<String> destKeys = dest.keys();
            while (destKeys.hasNext()) {
                String destKey = destKeys.next();
                if (destKey.equalsIgnoreCase(key)) {
                    sameKeys.add(destKey);
                }
            }
            for (String sameKey : sameKeys) {
                dest.remove(sameKey);
            }
            dest.put(key, source.get(key));
        }
    }
}
