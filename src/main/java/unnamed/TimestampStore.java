/*
 * Holds a timestamp in its own SharedPreferences file and a fixed duration for comparing against
 * it.
 */
package unnamed;

import com.obraren.sceneadsdk.base.BaseApplicationProxy;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecryptor;

/**
 * 上次会话时间，与会话超时时长
 */
public class TimestampStore {

    /**
     * 30 * 1000 = 30000 milliseconds, 30 seconds; the L suffix makes the product a long.
     */
    private static final long CACHE_DURATION = 30 * 1000L;

    private final SharePrefenceUtils store;

    public TimestampStore() {
        this.store = new SharePrefenceUtils(BaseApplicationProxy.getContext(), StringDecryptor.decryptStringAlt(""));
    }

    public long getTimestamp() {
        return this.store.getLong(StringDecryptor.decryptStringAlt(""));
    }

    public void setTimestamp(long timestamp) {
        this.store.putLong(StringDecryptor.decryptStringAlt(""), timestamp);
    }

    public long getCacheDuration() {
        return CACHE_DURATION;
    }
}
