/*
 * Lets MMKV run on the JVM by routing its native calls into HashMaps. getMMKVWithID gives each
 * mmap id a numeric handle with its own map, and the encode, decode and remove calls that receive
 * that handle read and write that map. removeValuesForKeys and clearAll get no handle as a
 * parameter, so they read it from the real object's nativeHandle field. Stores are static, so
 * their data outlives any one MMKV instance. getMMKVWithID must run before any access through a
 * handle.
 */
package com.quavafen.stepaward.shadows;

import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * MMKV keeps its store in a native library built for Android (libmmkv.so), which the JVM that
 * runs Robolectric cannot load. This shadow replaces only that native layer: MMKV's own Java code
 * runs as it is, and each store (one per mmap id) keeps its values in memory for the process.
 * Registered for every test in robolectric.properties.
 */
@Implements(MMKV.class)
public class ShadowMMKV {
    /**
     * Handles are 1, 2, 3… in order of first request; size()+1 stays unique because entries are
     * never removed. Example: "a" gets 1, "b" gets 2, and "a" again gets 1.
     */
    private static final Map<String, Long> handles = new HashMap<>();
    /**
     * Keyed by handle; any handle not returned by getMMKVWithID has no map here.
     */
    private static final Map<Long, Map<String, Object>> stores = new HashMap<>();

    @Implementation
    protected static String doInitialize(String rootDir, String cacheDir, MMKV.LibLoader loader, MMKVLogLevel logLevel) {
        // The native library is never loaded: only MMKV's static rootDir field is set, and the
        // same directory is returned.
        ReflectionHelpers.setStaticField(MMKV.class, "rootDir", rootDir);
        return rootDir;
    }

    @Implementation
    protected static synchronized long getMMKVWithID(String mmapID, int mode, String cryptKey, String rootPath) {
        Long handle = handles.get(mmapID);
        if (handle == null) {
            handle = (long) handles.size() + 1;
            handles.put(mmapID, handle);
            stores.put(handle, new HashMap<>());
        }
        return handle;
    }

    @Implementation
    protected static boolean checkProcessMode(long handle) {
        // Tests run in one process, so the process-mode check always passes.
        return true;
    }

    /**
     * Values are kept boxed as given, and their boxed class is what get later compares against the
     * default's class.
     */
    private static synchronized boolean put(long handle, String key, Object value) {
        stores.get(handle).put(key, value);
        return true;
    }

    /**
     * MMKV keeps no type with a value: a bool, int or long is one varint, so reading it as another
     * number type gives the same number (a bool reads as 0/1 and a number as a bool is "not 0").
     */
    @SuppressWarnings("unchecked")
    private static synchronized <T> T get(long handle, String key, T defaultValue) {
        Object value = stores.get(handle).get(key);
        // A missing value, a null default (as decodeBytes passes) or matching classes return the
        // stored value or the default unchanged. Example: an Integer 5 read with an Integer
        // default gives 5.
        if (value == null || defaultValue == null || defaultValue.getClass() == value.getClass()) {
            return value == null ? defaultValue : (T) value;
        }
        // A Boolean read as a number becomes 1 or 0, so encodeBool(true) followed by decodeInt
        // gives 1.
        if (value instanceof Boolean) {
            value = ((Boolean) value) ? 1 : 0;
        }
        // Strings and byte arrays cannot convert to a number, so the default is returned.
        if (!(value instanceof Number)) {
            return defaultValue;
        }
        Number number = (Number) value;
        Object converted;
        // Converts through Number's methods. Example: Long 7 read as a bool gives true. Long
        // 4294967297 read as an int is truncated to 1.
        if (defaultValue instanceof Boolean) {
            converted = number.longValue() != 0;
        } else if (defaultValue instanceof Integer) {
            converted = number.intValue();
        } else if (defaultValue instanceof Long) {
            converted = number.longValue();
        } else if (defaultValue instanceof Float) {
            converted = number.floatValue();
        } else if (defaultValue instanceof Double) {
            converted = number.doubleValue();
        } else {
            // For a default of any other type, such as a String when a number is stored, the
            // default is returned.
            return defaultValue;
        }
        return (T) converted;
    }

    /**
     * Used by the methods whose native signature carries no handle; reads the handle the real MMKV
     * received from getMMKVWithID.
     */
    private long handle() {
        return ReflectionHelpers.getField(realMMKV, "nativeHandle");
    }

    /**
     * Injected by Robolectric: the MMKV object this shadow belongs to.
     */
    @org.robolectric.annotation.RealObject
    private MMKV realMMKV;

    /**
     * Each typed encode and decode only forwards to put or get; the primitive default is boxed, so
     * its class selects the conversion in get.
     */
    @Implementation
    protected boolean encodeBool(long handle, String key, boolean value) {
        return put(handle, key, value);
    }

    @Implementation
    protected boolean decodeBool(long handle, String key, boolean defaultValue) {
        return get(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeInt(long handle, String key, int value) {
        return put(handle, key, value);
    }

    @Implementation
    protected int decodeInt(long handle, String key, int defaultValue) {
        return get(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeLong(long handle, String key, long value) {
        return put(handle, key, value);
    }

    @Implementation
    protected long decodeLong(long handle, String key, long defaultValue) {
        return get(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeFloat(long handle, String key, float value) {
        return put(handle, key, value);
    }

    @Implementation
    protected float decodeFloat(long handle, String key, float defaultValue) {
        return get(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeDouble(long handle, String key, double value) {
        return put(handle, key, value);
    }

    @Implementation
    protected double decodeDouble(long handle, String key, double defaultValue) {
        return get(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeString(long handle, String key, String value) {
        // A null string removes the key, so a later decodeString returns the caller's default and
        // containsKey reports false.
        if (value == null) {
            removeValueForKey(handle, key);
            return true;
        }
        return put(handle, key, value);
    }

    @Implementation
    protected String decodeString(long handle, String key, String defaultValue) {
        return get(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeBytes(long handle, String key, byte[] value) {
        return put(handle, key, value);
    }

    @Implementation
    protected byte[] decodeBytes(long handle, String key) {
        // With a null default, whatever is stored under the key comes back through an unchecked
        // cast, and an absent key gives null.
        return get(handle, key, null);
    }

    @Implementation
    protected synchronized boolean containsKey(long handle, String key) {
        return stores.get(handle).containsKey(key);
    }

    @Implementation
    protected synchronized void removeValueForKey(long handle, String key) {
        stores.get(handle).remove(key);
    }

    @Implementation
    protected void removeValuesForKeys(String[] keys) {
        for (String key : keys) {
            // Each key is removed from this instance's store; a key that is absent is ignored by
            // HashMap.remove.
            removeValueForKey(handle(), key);
        }
    }

    @Implementation
    protected synchronized void clearAll() {
        // Empties only this instance's map; the id keeps its handle, so reopening the same id
        // gives the same, now empty, store.
        stores.get(handle()).clear();
    }
}
