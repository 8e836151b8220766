/*
 * Wraps one MMKV instance, opened in multi-process mode under an ID from StringDecryptor, behind
 * static typed methods. Each put forwards to encode and each get to the matching decode call. The
 * one-argument getters supply the defaults false, 0, 0L, 0.0, "" and 0.0f. The removal methods
 * delete one key, a group of keys, or every key in the instance.
 */
package com.obraren.tool.utils;

import android.os.Parcelable;

import com.tencent.mmkv.MMKV;
import com.obraren.step_obraren.StringDecryptor;

public class MmkvStore {

    /**
     * Created when the class is first used, so MMKV must already be initialized by then or this
     * static initializer fails.
     */
    private static MMKV mmkv = MMKV.mmkvWithID(StringDecryptor.decryptStringAlt(""), MMKV.MULTI_PROCESS_MODE);

    // 存储布尔值
    public static void putBoolean(String key, boolean value) {
        mmkv.encode(key, value);
    }

    // 获取布尔值，默认false
    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    // 获取布尔值，自定义默认值
    public static boolean getBoolean(String key, boolean defaultValue) {
        return mmkv.decodeBool(key, defaultValue);
    }


    // 存储整型
    public static void putInteger(String key, Integer value) {
        // Unboxing means a null value throws NullPointerException before anything is stored.
        mmkv.encode(key, value.intValue());
    }

    // 获取整型，默认0
    public static int getInt(String key) {
        return getInt(key, 0);
    }

    // 获取整型，自定义默认值
    public static int getInt(String key, int defaultValue) {
        return mmkv.decodeInt(key, defaultValue);
    }

    // 存储 Long
    public static void putLong(String key, long value) {
        mmkv.encode(key, value);
    }

    // 获取 Long，默认0
    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    // 获取 Long，自定义默认值
    public static long getLong(String key, long defaultValue) {
        return mmkv.decodeLong(key, defaultValue);
    }

    // 存储 Double
    public static void putDouble(String key, double value) {
        mmkv.encode(key, value);
    }

    // 获取 Double，默认0.0
    public static double getDouble(String key) {
        return getDouble(key, 0.0);
    }

    // 获取 Double，自定义默认值
    public static double getDouble(String key, double defaultValue) {
        return mmkv.decodeDouble(key, defaultValue);
    }

    // 存储字符串
    public static void putString(String key, String value) {
        mmkv.encode(key, value);
    }

    // 获取字符串，默认空字符串
    public static String getString(String key) {
        // A missing key yields an empty string rather than null.
        return getString(key, "");
    }

    // 获取字符串，自定义默认值
    public static String getString(String key, String defaultValue) {
        return mmkv.decodeString(key, defaultValue);
    }

    // 存储 Float
    public static void putFloat(String key, float value) {
        mmkv.encode(key, value);
    }

    // 获取 Float，默认0.0f
    public static float getFloat(String key) {
        return getFloat(key, 0.0f);
    }

    // 获取 Float，自定义默认值
    public static float getFloat(String key, float defaultValue) {
        return mmkv.decodeFloat(key, defaultValue);
    }

    // 存储可序列化的对象
    public static void putParcelable(String key, Parcelable parcelable) {
        mmkv.encode(key, parcelable);
    }

    // 获取可序列化的对象
    public static <T extends Parcelable> T getParcelable(String key, Class<T> tClass) {
        // tClass tells MMKV which Parcelable type to rebuild from the stored bytes.
        return  mmkv.decodeParcelable(key, tClass);
    }

    // 移除指定的数据
    public static void removeKey(String key) {
        // removeKey and removeValue each delete a single key, through different MMKV entry points.
        mmkv.remove(key);
    }

    // 移除指定的数据
    public static void removeKeys(String[] keys) {
        mmkv.removeValuesForKeys(keys);
    }

    // 移除所有数据
    public static void clearAll() {
        // Wipes every key in this instance, including values written by other processes sharing
        // it.
        mmkv.clearAll();
    }

    public static void removeValue(String key) {
        mmkv.removeValueForKey(key);
    }

}
