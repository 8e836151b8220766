/*
 * Keeps a device fingerprint from the SmAntiFraud SDK, stored in MMKV so the last known value is
 * available before the SDK answers. init configures the SDK and registers a callback that stores
 * each valid id it reports. After init, each getDeviceId call may start a background fetch, but
 * not within 2 seconds of init, not while a fetch is running, and not once a valid id has been
 * seen. The caller gets the current value at once, which is the empty string until some id is
 * stored.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ishumei.smantifraud.SmAntiFraud;
import com.obraren.sceneadsdk.adcore.utils.common.MmkvProvider;
import com.obraren.sceneadsdk.base.utils.thread.CommonCachedExecutors;
import com.obraren.step_obraren.StringDecryptor;

/**
 * 设备ID帮助类，使用数美SDK获取设备指纹
 */
public class DeviceIdHelper {

    /**
     * volatile so that double-checked locking in getInstance publishes a fully built helper.
     */
    private volatile static DeviceIdHelper instance;
    private static final String deviceIdKey = StringDecryptor.decryptStringAlt("");
    private static final String organization = StringDecryptor.decryptStringAlt("");
    private static final String publicKey = StringDecryptor.decryptStringAlt("");

    private long lastInitTime;
    private volatile String deviceId = "";
    private boolean initialized = false;
    private volatile boolean fetching = false;
    private volatile boolean hasValidId = false;

    public DeviceIdHelper() {
        deviceId = MmkvProvider.getMmkv(StringDecryptor.decryptStringAlt(""))
                .getString(StringDecryptor.decryptStringAlt(""), "");
    }

    public static DeviceIdHelper getInstance() {
        // Reading the field once into a local avoids a second volatile read on the path where the
        // instance already exists.
        DeviceIdHelper localRef = instance;
        if (localRef == null) {
            synchronized (DeviceIdHelper.class) {
                localRef = instance;
                if (localRef == null) {
                    instance = localRef = new DeviceIdHelper();
                }
            }
        }
        return localRef;
    }

    private void requestDeviceIdAsync() {
        // 初始化后2秒内不请求
        if (SystemClock.elapsedRealtime() - lastInitTime < 2000) {
            return;
        }
        if (fetching) {
            return;
        }
        if (hasValidId) {
            return;
        }
        // fetching is set before handing off to the executor, so a getDeviceId call arriving
        // meanwhile returns early instead of starting a second fetch.
        fetching = true;
        CommonCachedExecutors.runInThread(this::fetchDeviceId);
    }

    private void fetchDeviceId() {
        String deviceId = SmAntiFraud.getDeviceId();

        // hasValidId stays true once set, so after the first valid id no further fetches start,
        // though the SDK callback can still replace the id.
        boolean isValidDeviceId = isValidDeviceId(deviceId);
        if (isValidDeviceId) {
            hasValidId = true;
        }

        if (isValidDeviceId) {
            // Storage is written only when the id changed, so repeating the same id causes no
            // write.
            if (!deviceId.equals(this.deviceId)) {
                this.deviceId = deviceId;
                MmkvProvider.getMmkv(StringDecryptor.decryptStringAlt(""))
                        .putString(deviceIdKey, deviceId);
            }
        }
        fetching = false;
    }

    /**
     * An id is valid when it is non-empty and lacks the prefix from StringDecryptor; null and ""
     * both fail TextUtils.isEmpty.
     */
    private boolean isValidDeviceId(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) return false;
        return !deviceId.startsWith(StringDecryptor.decryptStringAlt(""));
    }

    public void init(Context context, String appId) {
        // With a null or empty appId the SDK is not created and initialized stays false, so
        // getDeviceId only returns the stored value and never fetches.
        if (TextUtils.isEmpty(appId)) return;

        SmAntiFraud.SmOption option = new SmAntiFraud.SmOption();
        option.setOrganization(organization);
        option.setAppId(appId);
        option.setPublicKey(publicKey);
        SmAntiFraud.create(context, option);

        SmAntiFraud.registerServerIdCallback(new SmAntiFraud.IServerSmidCallback() {
            @Override
            public void onSuccess(String str) {
                if (isValidDeviceId(str)) {
                    if (!str.equals(deviceId)) {
                        deviceId = str;
                        MmkvProvider.getMmkv(StringDecryptor.decryptStringAlt("")).putString(StringDecryptor.decryptStringAlt(""), str);
                    }
                }
            }

            @Override
            public void onError(int i) {

            }
        });

        // Set after the SDK is created, this starts the 2-second window in which
        // requestDeviceIdAsync does nothing.
        lastInitTime = SystemClock.elapsedRealtime();
        initialized = true;
    }

    /**
     * 获取设备指纹，如果初始化并且设备Id不合法，会重新获取
     *
     * @return 设备指纹
     */
    public String getDeviceId() {
        if (initialized) {
            requestDeviceIdAsync();
        }
        return deviceId;
    }
}
