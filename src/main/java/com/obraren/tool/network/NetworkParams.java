/*
 * Chooses API and web base hosts and builds the JSON parameter bundles sent with stats and report
 * requests. Host choice follows one rule everywhere: when the flag is true, a non-empty prefix
 * from DeviceIdProvider wins, otherwise net mode 0 picks the test host and any other mode the prod
 * host; when the flag is false the prod host is used. buildStatsParams and buildReportParams read
 * ad-service, app and device values, encrypt identifiers with AesCipher and sign them through
 * buildSignature. The static overrideHost set by setOverrideHost is copied into both bundles.
 */
package com.obraren.tool.network;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.RomUtils;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.router.ModuleRouter;
import com.obraren.tool.utils.AesCipher;
import com.obraren.tool.utils.DeviceUtils;
import unnamed.Md5Util;
import com.obraren.tool.utils.LogUtils2;
import unnamed.NetworkTypeHelper;
import com.obraren.tool.utils.ProxyChecker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ConfigStore;
import unnamed.ApkChannel;
import unnamed.AndroidIdHelper;
import unnamed.DeviceIdProvider;

public class NetworkParams {

    /**
     * Process-wide static with no synchronization, null until setOverrideHost runs; readers go
     * through getOverrideHost.
     */
    private static String overrideHost;

    public static void setOverrideHost(String host) {
        overrideHost = host;
    }

    /**
     * Example: isValid true, empty override prefix, net mode 0 gives the test API host; mode 1 or
     * any other non-zero value gives the prod host. With isValid false the prefix and net mode are
     * not consulted at all.
     */
    public static String getApiHost(boolean isValid) {
        if (isValid) {
            String prefix = DeviceIdProvider.getOverridePrefix();
            if (!prefix.isEmpty()) {
                return prefix;
            } else {
                int type = ModuleRouter.getInstance().getAdService().getNetMode();
                if (type == 0) {
                    return ModuleRouter.getInstance().getAdService().getTestApiHost();
                } else {
                    return ModuleRouter.getInstance().getAdService().getProdApiHost();
                }
            }
        } else {
            return ModuleRouter.getInstance().getAdService().getProdApiHost();
        }
    }

    /**
     * Host and path are joined by plain concatenation, so any slash between them must come from
     * one of the two strings.
     */
    public static String buildUrl(String relativePath) {
        return getApiHost(ProxyChecker.isEnabled()) + relativePath;
    }

    /**
     * Maps both null and empty to "", so callers always get a non-null string.
     */
    public static String getOverrideHost() {
        return TextUtils.isEmpty(overrideHost) ? "" : overrideHost;
    }

    /**
     * Concatenates prdid, deviceId, time and randomStr interleaved with decoded constant strings,
     * URL-encodes the result using a decoded charset name, then hashes it. If that charset is not
     * supported the error is logged and null is returned, and putting a null value into an
     * org.json JSONObject removes the key, so the signature field is then absent.
     */
    private static String buildSignature(String prdid, String deviceId, long time, String randomStr) {
        try {
            String md5Str = URLEncoder.encode(StringDecryptor.decryptStringAlt("")
                    + prdid
                    + StringDecryptor.decryptStringAlt("")
                    + deviceId
                    + StringDecryptor.decryptStringAlt("")
                    + time
                    + StringDecryptor.decryptStringAlt("")
                    + randomStr, StringDecryptor.decryptStringAlt(""));
            // The MD5 is taken over the URL-encoded text, so changing the encoding step changes
            // every signature.
            return Md5Util.md5(md5Str);
        } catch (UnsupportedEncodingException e) {
            LogUtils2.debug(StringDecryptor.decryptStringAlt("") + e);
        }
        return null;
    }

    /**
     * Same host choice as getWebHost with the flag read from ProxyChecker, followed by plain
     * concatenation of url; buildUrlWithPath repeats this logic, so a change to one needs the same
     * change in the other.
     */
    public static String getWebUrl(String url) {
        if (ProxyChecker.isEnabled()) {
            String prefix = DeviceIdProvider.getWebPrefix();
            if (!prefix.isEmpty()) {
                return prefix + url;
            } else {
                int type = ModuleRouter.getInstance().getAdService().getNetMode();
                if (type == 0) {
                    return ModuleRouter.getInstance().getAdService().getTestWebHost() + url;
                } else {
                    return ModuleRouter.getInstance().getAdService().getProdWebHost() + url;
                }
            }
        } else {
            return ModuleRouter.getInstance().getAdService().getProdWebHost() + url;
        }
    }

    /**
     * Web counterpart of getApiHost: same branches, but it reads getWebPrefix and the test or prod
     * web hosts.
     */
    public static String getWebHost(boolean isValid) {
        if (isValid) {
            String prefix = DeviceIdProvider.getWebPrefix();
            if (!prefix.isEmpty()) {
                return prefix;
            } else {
                int type = ModuleRouter.getInstance().getAdService().getNetMode();
                if (type == 0) {
                    return ModuleRouter.getInstance().getAdService().getTestWebHost();
                } else {
                    return ModuleRouter.getInstance().getAdService().getProdWebHost();
                }
            }
        } else {
            return ModuleRouter.getInstance().getAdService().getProdWebHost();
        }
    }

    /**
     * A null context yields an empty JSONObject. Every value is read fresh on each call, and
     * several of them (prdId, OS version, device model, channel, override host) are written under
     * two separate keys.
     */
    public static JSONObject buildStatsParams(Context context) {
        JSONObject jo = new JSONObject();
        if (context != null) {
            try {
                // Captured once so the timestamp field and the value fed into buildSignature are
                // the same number.
                long timeStamp = System.currentTimeMillis();
                jo.put(StringDecryptor.decryptStringAlt(""), ModuleRouter.getInstance().getAdService().getPrdId());
                jo.put(StringDecryptor.decryptStringAlt(""), ModuleRouter.getInstance().getAdService().getPrdId());
                // The Android ID is sent AES-encrypted here, while buildSignature below is given
                // the raw ID.
                jo.put(StringDecryptor.decryptStringAlt(""), AesCipher.getInstance().encrypt(AndroidIdHelper.getAndroidId(context), StringDecryptor.decryptStringAlt("")));
                jo.put(StringDecryptor.decryptStringAlt(""), timeStamp);
                // Uses the same prdId, the raw Android ID and the timestamp from above; a null
                // signature drops this key from the object.
                jo.put(StringDecryptor.decryptStringAlt(""), buildSignature(ModuleRouter.getInstance().getAdService().getPrdId(), AndroidIdHelper.getAndroidId(context), timeStamp, StringDecryptor.decryptStringAlt("")));
                jo.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                jo.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                jo.put(StringDecryptor.decryptStringAlt(""), ModuleRouter.getInstance().getAdService().getAppKey());
                jo.put(StringDecryptor.decryptStringAlt(""), ModuleRouter.getInstance().getAdService().getAppSecret());
                jo.put(StringDecryptor.decryptStringAlt(""), AppUtils.getAppVersionName());
                jo.put(StringDecryptor.decryptStringAlt(""), AppUtils.getAppVersionCode());
                jo.put(StringDecryptor.decryptStringAlt(""), String.valueOf(AppUtils.getAppVersionCode()));
                jo.put(StringDecryptor.decryptStringAlt(""), AppUtils.getAppVersionName());
                jo.put(StringDecryptor.decryptStringAlt(""), DeviceUtils.getOsVersion());
                jo.put(StringDecryptor.decryptStringAlt(""), DeviceUtils.getOsVersion());
                jo.put(StringDecryptor.decryptStringAlt(""), DeviceUtils.getDeviceModel());
                jo.put(StringDecryptor.decryptStringAlt(""), DeviceUtils.getDeviceBrand());
                jo.put(StringDecryptor.decryptStringAlt(""), ConfigStore.getCachedString());
                jo.put(StringDecryptor.decryptStringAlt(""), ApkChannel.getChannelOrDefault(context));
                jo.put(StringDecryptor.decryptStringAlt(""), ApkChannel.getChannelOrDefault(context));
                jo.put(StringDecryptor.decryptStringAlt(""), DeviceUtils.getDeviceModel());
                jo.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                jo.put(StringDecryptor.decryptStringAlt(""), getOverrideHost());
                jo.put(StringDecryptor.decryptStringAlt(""), getOverrideHost());
                jo.put(StringDecryptor.decryptStringAlt(""), ModuleRouter.getInstance().getAdService().getOaid());
                jo.put(StringDecryptor.decryptStringAlt(""), DeviceUtils.getUserAgent(context));
                jo.put(StringDecryptor.decryptStringAlt(""), NetworkTypeHelper.getNetworkTypeName(context));
                // ROM name and version are joined with a decoded separator, and getRomInfo is
                // called once for each part.
                jo.put(StringDecryptor.decryptStringAlt(""), RomUtils.getRomInfo().getName() + StringDecryptor.decryptStringAlt("")
                        + RomUtils.getRomInfo().getVersion());
                jo.put(StringDecryptor.decryptStringAlt(""), context.getPackageName());
                jo.put(StringDecryptor.decryptStringAlt(""), ModuleRouter.getInstance().getAdService().getUserId());
                jo.put(StringDecryptor.decryptStringAlt(""), ModuleRouter.getInstance().getAdService().getAppId());
                jo.put(StringDecryptor.decryptStringAlt(""), ModuleRouter.getInstance().getAdService().getSource());

                // The IMEI field is added only when DeviceUtils returns a non-empty value, and it
                // is encrypted before being stored.
                String imei = DeviceUtils.getImei(context);
                if (!TextUtils.isEmpty(imei)) {
                    jo.put(StringDecryptor.decryptStringAlt(""), AesCipher.getInstance().encrypt(imei, StringDecryptor.decryptStringAlt("")));
                }
            } catch (JSONException e) {
                // Any failure stops filling the object, but it is not discarded: the keys put
                // before the failure stay, and the partly filled object is returned.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jo;
    }

    /**
     * Behaves exactly like getWebUrl; the host choice follows the rules given for getWebHost.
     */
    public static String buildUrlWithPath(String path) {
        if (ProxyChecker.isEnabled()) {
            String prefix = DeviceIdProvider.getWebPrefix();
            if (!prefix.isEmpty()) {
                return prefix + path;
            } else {
                int type = ModuleRouter.getInstance().getAdService().getNetMode();
                if (type == 0) {
                    return ModuleRouter.getInstance().getAdService().getTestWebHost() + path;
                } else {
                    return ModuleRouter.getInstance().getAdService().getProdWebHost() + path;
                }
            }
        } else {
            return ModuleRouter.getInstance().getAdService().getProdWebHost() + path;
        }

    }

    /**
     * Builds the same fields as buildStatsParams, and with a null context it likewise returns an
     * empty object. It adds a second encoding of the Android ID and the flag text from
     * ConfigStore, and it puts the IMEI field before the package name.
     */
    public static JSONObject buildReportParams(Context context) {
        JSONObject jo = new JSONObject();
        if (context != null) {
            try {
                // One timestamp feeds both the time field and the signature, as in
                // buildStatsParams.
                long timeStamp = System.currentTimeMillis();
                jo.put(StringDecryptor.decryptStringAlt(""), ModuleRouter.getInstance().getAdService().getPrdId());
                jo.put(StringDecryptor.decryptStringAlt(""), ModuleRouter.getInstance().getAdService().getPrdId());
                jo.put(StringDecryptor.decryptStringAlt(""), AesCipher.getInstance().encrypt(AndroidIdHelper.getAndroidId(context), StringDecryptor.decryptStringAlt("")));
                // A second encoding of the same Android ID through encryptBase64, which takes
                // three decoded arguments besides the ID.
                jo.put(StringDecryptor.decryptStringAlt(""), AesCipher.getInstance().encryptBase64(AndroidIdHelper.getAndroidId(context), StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("")));
                jo.put(StringDecryptor.decryptStringAlt(""), timeStamp);
                jo.put(StringDecryptor.decryptStringAlt(""), buildSignature(ModuleRouter.getInstance().getAdService().getPrdId(), AndroidIdHelper.getAndroidId(context), timeStamp, StringDecryptor.decryptStringAlt("")));
                jo.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                jo.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                jo.put(StringDecryptor.decryptStringAlt(""), ModuleRouter.getInstance().getAdService().getAppKey());
                jo.put(StringDecryptor.decryptStringAlt(""), ModuleRouter.getInstance().getAdService().getAppSecret());
                jo.put(StringDecryptor.decryptStringAlt(""), AppUtils.getAppVersionName());
                jo.put(StringDecryptor.decryptStringAlt(""), AppUtils.getAppVersionCode());
                jo.put(StringDecryptor.decryptStringAlt(""), String.valueOf(AppUtils.getAppVersionCode()));
                jo.put(StringDecryptor.decryptStringAlt(""), AppUtils.getAppVersionName());
                jo.put(StringDecryptor.decryptStringAlt(""), DeviceUtils.getOsVersion());
                jo.put(StringDecryptor.decryptStringAlt(""), DeviceUtils.getOsVersion());
                jo.put(StringDecryptor.decryptStringAlt(""), DeviceUtils.getDeviceModel());
                jo.put(StringDecryptor.decryptStringAlt(""), DeviceUtils.getDeviceBrand());
                jo.put(StringDecryptor.decryptStringAlt(""), ConfigStore.getCachedString());
                jo.put(StringDecryptor.decryptStringAlt(""), ApkChannel.getChannelOrDefault(context));
                jo.put(StringDecryptor.decryptStringAlt(""), ApkChannel.getChannelOrDefault(context));
                jo.put(StringDecryptor.decryptStringAlt(""), DeviceUtils.getDeviceModel());
                jo.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                jo.put(StringDecryptor.decryptStringAlt(""), getOverrideHost());
                jo.put(StringDecryptor.decryptStringAlt(""), getOverrideHost());
                jo.put(StringDecryptor.decryptStringAlt(""), ModuleRouter.getInstance().getAdService().getOaid());
                jo.put(StringDecryptor.decryptStringAlt(""), DeviceUtils.getUserAgent(context));
                jo.put(StringDecryptor.decryptStringAlt(""), NetworkTypeHelper.getNetworkTypeName(context));
                jo.put(StringDecryptor.decryptStringAlt(""), RomUtils.getRomInfo().getName() + StringDecryptor.decryptStringAlt("") + RomUtils.getRomInfo().getVersion());
                String imei = DeviceUtils.getImei(context);
                // As in buildStatsParams, an empty or missing IMEI leaves the key out entirely.
                if (!TextUtils.isEmpty(imei)) {
                    jo.put(StringDecryptor.decryptStringAlt(""), AesCipher.getInstance().encrypt(imei, StringDecryptor.decryptStringAlt("")));
                }
                jo.put(StringDecryptor.decryptStringAlt(""), context.getPackageName());
                jo.put(StringDecryptor.decryptStringAlt(""), ModuleRouter.getInstance().getAdService().getUserId());
                // Only report bundles carry this ConfigStore flag text; buildStatsParams has no
                // matching field.
                jo.put(StringDecryptor.decryptStringAlt(""), ConfigStore.getFlagEnabledText());
                jo.put(StringDecryptor.decryptStringAlt(""), ModuleRouter.getInstance().getAdService().getAppId());
                jo.put(StringDecryptor.decryptStringAlt(""), ModuleRouter.getInstance().getAdService().getSource());
            } catch (JSONException e) {
                // As above, a failure stops filling the object and returns whatever was put before
                // it.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jo;
    }

    public static boolean isTestHost() {
        // Checks the current API host, chosen by the same rules as buildUrl, for a decoded marker
        // substring; with the ProxyChecker flag off, only the prod host is checked.
        return getApiHost(ProxyChecker.isEnabled()).contains(StringDecryptor.decryptStringAlt(""));
    }
}
