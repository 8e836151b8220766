/*
 * Reads debug override values from MMKV, each under a fixed key. Every getter falls back to an
 * empty string when nothing was stored, so callers should test for emptiness rather than null.
 * This class only reads these keys and never writes them.
 */
package unnamed;

import com.obraren.tool.utils.MmkvStore;

/**
 * 调试时手动设置的覆盖值（服务地址前缀、网页地址前缀、代理地址、设备号、渠道），未设置时为空串
 */
public class DeviceIdProvider {
    private static final String KEY_OVERRIDE_PREFIX = "debug_override_api_prefix";
    private static final String KEY_WEB_PREFIX = "debug_override_web_prefix";
    private static final String KEY_HOST = "debug_override_host";
    private static final String KEY_DEVICE_ID = "debug_override_device_id";
    private static final String KEY_CHANNEL = "debug_override_channel";

    public static String getOverridePrefix() {
        return MmkvStore.getString(KEY_OVERRIDE_PREFIX, "");
    }

    public static String getWebPrefix() {
        return MmkvStore.getString(KEY_WEB_PREFIX, "");
    }

    /**
     * Returns the stored proxy address as saved, or an empty string.
     */
    public static String getHost() {
        return MmkvStore.getString(KEY_HOST, "");
    }

    public static String getDeviceId() {
        return MmkvStore.getString(KEY_DEVICE_ID, "");
    }

    public static String getCustomChannel() {
        return MmkvStore.getString(KEY_CHANNEL, "");
    }
}
