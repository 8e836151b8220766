/*
 * Holds three process-wide boolean switches that are filled from remote answers. loadFlags starts
 * three NetworkRequests2 calls, and each callback writes one static field that a public getter
 * reads. Until a callback stores a value, each getter returns false. On failure, featureEnabled
 * and adsDisabled keep their old values, but flagTwo is cleared.
 */
package unnamed;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.response.IResponse;

/**
 * 功能开关服务
 * <p>
 * 从远程服务器获取各种功能开关配置
 */
public class FeatureFlags {

    private static final String logTag = StringDecryptor.decryptStringAlt("");

    /** 是否启用特定功能 */
    private static boolean featureEnabled;

    /** 广告是否被禁用 */
    private static boolean adsDisabled = false;

    /** 其他功能标志 */
    private static boolean flagTwo = false;

    /**
     * 获取特性是否启用
     */
    public static boolean isFeatureEnabled() {
        return featureEnabled;
    }

    /**
     * 加载功能开关
     */
    public static void loadFlags() {
        // The three requests start back to back without waiting, so their callbacks may arrive in
        // any order; calling this again overwrites the fields with the newest answers.
        fetchFeatureFlag();
        fetchAdsDisabled();
        fetchFlagTwo();
    }

    /**
     * 获取广告禁用标志
     */
    private static void fetchAdsDisabled() {
        // The answer comes from requestFlagTwo and is stored inverted, so a false answer sets
        // adsDisabled to true.
        NetworkRequests2.requestFlagTwo(new IResponse<Boolean>() {
            @Override
            public void onSuccess(Boolean isEnabled) {
                LogUtils.logd(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + !isEnabled);
                adsDisabled = !isEnabled;
            }

            @Override
            public void onFailure(String code, String message) {
                // Only logs; adsDisabled keeps its earlier value, which is false if no success has
                // arrived.
                LogUtils.logd(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
            }
        });
    }

    /**
     * 广告是否被禁用
     */
    public static boolean isAdsDisabled() {
        return adsDisabled;
    }

    /**
     * 获取第二个特性
     */
    private static void fetchFlagTwo() {
        NetworkRequests2.requestFlagThree(new IResponse<Boolean>() {
            @Override
            public void onSuccess(Boolean hasBeenRun) {
                LogUtils.logd(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + hasBeenRun);
                flagTwo = hasBeenRun;
            }

            @Override
            public void onFailure(String code, String message) {
                LogUtils.logd(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                // Unlike the other two fetches, a failure here drops any earlier true answer.
                flagTwo = false;
            }
        });
    }

    /**
     * 获取是否开启了特性
     */
    public static boolean isFlagTwo() {
        return flagTwo;
    }

    /**
     * 获取特性开关
     */
    private static void fetchFeatureFlag() {
        NetworkRequests2.requestFlagFour(new IResponse<Boolean>() {
            @Override
            public void onSuccess(Boolean isEnabled) {
                LogUtils.logd(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + isEnabled);
                featureEnabled = isEnabled;
            }

            // Left empty, so a failed request leaves featureEnabled at its last value.
            @Override
            public void onFailure(String code, String message) {

            }
        });
    }
}
