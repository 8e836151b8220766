/*
 * Reads and writes a few settings in MMKV through MmkvStore, each under its own fixed key. It has
 * only static methods, so it holds no instance state. Most values are booleans that default to
 * false, and the cached string defaults to empty. The enabled switch is kept as a string, so an
 * unset value can be told apart from false.
 */
package unnamed;

import com.obraren.tool.utils.MmkvStore;

/**
 * 本地保存的配置：服务器下发的配置串与开关
 */
public class ConfigStore {
    private static final String KEY_CACHED_STRING = "config_store_cached_string";
    private static final String KEY_FLAG_ENABLED = "config_store_flag_enabled";
    private static final String KEY_ENABLED = "config_store_enabled";
    private static final String KEY_DEBUG_MODE = "config_store_debug_mode";
    private static final String KEY_CACHED_FLAG = "config_store_cached_flag";
    private static final String KEY_DEBUG_PREF = "config_store_debug_pref";

    public static String getCachedString() {
        return MmkvStore.getString(KEY_CACHED_STRING, "");
    }

    public static void setCachedString(String value) {
        MmkvStore.putString(KEY_CACHED_STRING, value);
    }

    public static boolean isFlagEnabled() {
        return MmkvStore.getBoolean(KEY_FLAG_ENABLED, false);
    }

    public static void setEnabledFlag(boolean enabled) {
        MmkvStore.putBoolean(KEY_FLAG_ENABLED, enabled);
    }

    /**
     * Gives the text "true" or "false" for the stored flag.
     */
    public static String getFlagEnabledText() {
        return String.valueOf(isFlagEnabled());
    }

    /**
     * 开关是否已由服务器设置过
     */
    public static boolean isValueSet() {
        // A missing key returns the null default, so any stored string, even "false", counts as
        // set.
        return MmkvStore.getString(KEY_ENABLED, null) != null;
    }

    public static boolean isEnabled() {
        // Boolean.parseBoolean turns null or anything other than "true" (in any case) into false,
        // so an unset switch reads as off.
        return Boolean.parseBoolean(MmkvStore.getString(KEY_ENABLED, null));
    }

    public static boolean isDebugMode() {
        return MmkvStore.getBoolean(KEY_DEBUG_MODE, false);
    }

    public static void setDebugMode(boolean debugMode) {
        MmkvStore.putBoolean(KEY_DEBUG_MODE, debugMode);
    }

    public static void setDebugPrefEnabled(boolean enabled) {
        MmkvStore.putBoolean(KEY_DEBUG_PREF, enabled);
    }

    /**
     * 本地缓存的开关（审核模式下为真时不加载审核广告）
     */
    public static boolean isCachedFlag() {
        return MmkvStore.getBoolean(KEY_CACHED_FLAG, false);
    }
}
