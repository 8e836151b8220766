package com.quavafen.stepaward.shadows;

import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * MMKV's native store does not load on the JVM: under Robolectric each MMKV instance keeps its
 * values in memory instead (robolectric.properties instruments com.tencent.mmkv and names this
 * shadow). A value read as another type than it was stored gives the default.
 */
@Implements(MMKV.class)
public class ShadowMMKV {

    private static final Map<String, MMKV> instances = new HashMap<>();
    private final Map<String, Object> values = new HashMap<>();

    @Resetter
    public static void reset() {
        instances.clear();
    }

    @Implementation
    protected static String initialize(android.content.Context context) {
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    @Implementation
    protected static MMKV mmkvWithID(String id, int mode) {
        MMKV mmkv = instances.get(id);
        if (mmkv == null) {
            try {
                Constructor<MMKV> constructor = MMKV.class.getDeclaredConstructor(long.class);
                constructor.setAccessible(true);
                mmkv = constructor.newInstance((long) instances.size() + 1);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            instances.put(id, mmkv);
        }
        return mmkv;
    }

    @Implementation
    protected static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default", 1);
    }

    private boolean put(String key, Object value) {
        values.put(key, value);
        return true;
    }

    private <T> T get(String key, Class<T> type, T defaultValue) {
        Object value = values.get(key);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    @Implementation
    protected boolean encode(String key, boolean value) {
        return put(key, value);
    }

    @Implementation
    protected boolean encode(String key, int value) {
        return put(key, value);
    }

    @Implementation
    protected boolean encode(String key, long value) {
        return put(key, value);
    }

    @Implementation
    protected boolean encode(String key, float value) {
        return put(key, value);
    }

    @Implementation
    protected boolean encode(String key, double value) {
        return put(key, value);
    }

    @Implementation
    protected boolean encode(String key, String value) {
        if (value == null) {
            values.remove(key);
            return true;
        }
        return put(key, value);
    }

    @Implementation
    protected boolean encode(String key, Parcelable value) {
        return put(key, value);
    }

    @Implementation
    protected boolean decodeBool(String key, boolean defaultValue) {
        return get(key, Boolean.class, defaultValue);
    }

    @Implementation
    protected int decodeInt(String key, int defaultValue) {
        return get(key, Integer.class, defaultValue);
    }

    @Implementation
    protected long decodeLong(String key, long defaultValue) {
        return get(key, Long.class, defaultValue);
    }

    @Implementation
    protected float decodeFloat(String key, float defaultValue) {
        return get(key, Float.class, defaultValue);
    }

    @Implementation
    protected double decodeDouble(String key, double defaultValue) {
        return get(key, Double.class, defaultValue);
    }

    @Implementation
    protected String decodeString(String key, String defaultValue) {
        return get(key, String.class, defaultValue);
    }

    @Implementation
    protected <T extends Parcelable> T decodeParcelable(String key, Class<T> type) {
        return get(key, type, null);
    }

    @Implementation
    protected void removeValueForKey(String key) {
        values.remove(key);
    }

    @Implementation
    protected void removeValuesForKeys(String[] keys) {
        for (String key : keys) {
            values.remove(key);
        }
    }

    @Implementation
    protected void clearAll() {
        values.clear();
    }
}
