/*
 * Requests a fixed set of three permissions while keeping a one-day cool-down per permission
 * group. onRequestPermissionsResult stamps the current time for each returned permission through
 * markRequested into PreferenceUtils; isRecentlyRequested compares that stamp with now, and
 * requestMissing and hasMissingPermissions skip any permission asked within the last 24 hours.
 * Permission names map to four indices, where indices 1 and 2 share one stored timestamp.
 * reportStatistics sends a key/value pair to StatisticsManager apart from the rest.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.quavafen.stepaward.business.utils.PreferenceUtils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 权限申请帮助类
 */
public class PermissionHelper {

    /**
     * 86,400,000 ms; a stamp counts as recent while now minus the stamp is below this.
     */
    private static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;

    /**
     * requestMissing always uses this code, and onRequestPermissionsResult ignores results
     * carrying any other.
     */
    public static final int PERMISSION_REQUEST_CODE = 1;

    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            com.obraren.step_obraren.StringDecryptor.decryptStringAlt(""),
            com.obraren.step_obraren.StringDecryptor.decryptStringAlt(""),
            com.obraren.step_obraren.StringDecryptor.decryptStringAlt("")
    };

    /**
     * Called once per permission in a result, with success true only for PERMISSION_GRANTED.
     */
    public interface PermissionResultListener {
        void onPermissionResult(String permission, boolean success);
    }

    public interface PermissionKeys {
        String KEY_ONE = com.obraren.step_obraren.StringDecryptor.decryptStringAlt("");
        String KEY_TWO = com.obraren.step_obraren.StringDecryptor.decryptStringAlt("");
        String KEY_THREE = com.obraren.step_obraren.StringDecryptor.decryptStringAlt("");
        String KEY_FOUR = com.obraren.step_obraren.StringDecryptor.decryptStringAlt("");
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults, PermissionResultListener listener) {
        if (requestCode == PERMISSION_REQUEST_CODE) {

            // Every returned permission is stamped, granted or not, which starts its cool-down;
            // grantResults is read at the same index, so both arrays must have equal length.
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                markRequested(permission);

                if (listener != null) {
                    listener.onPermissionResult(permission, grantResults[i] == PackageManager.PERMISSION_GRANTED);
                }
            }
        }
    }

    public static void requestRequiredPermissions(Activity activity) {
        requestMissing(activity, REQUIRED_PERMISSIONS);
    }

    public static boolean isPermissionDenied(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True only when some required permission is both denied and outside its cool-down, the same
     * case in which requestMissing would ask for it.
     */
    public static boolean hasMissingPermissions(Context context) {
        for (String permission : REQUIRED_PERMISSIONS) {
            if (!isRecentlyRequested(permission) && isPermissionDenied(context, permission)) {
                return true;
            }
        }
        return false;
    }

    public static void markRequested(String permission) {
        long timestamp = System.currentTimeMillis();
        // 将权限名映射为分组序号，序号 1 和 2 共用同一个记录键
        int index;
        // The hash picks a candidate and equals confirms it; any name that does not match gives
        // -1.
        switch (permission.hashCode()) {
            case -406040016:
                index = permission.equals(com.obraren.step_obraren.StringDecryptor.decryptStringAlt("")) ? 2 : -1;
                break;
            case -5573545:
                index = permission.equals(com.obraren.step_obraren.StringDecryptor.decryptStringAlt("")) ? 0 : -1;
                break;
            case 603653886:
                index = permission.equals(com.obraren.step_obraren.StringDecryptor.decryptStringAlt("")) ? 3 : -1;
                break;
            case 1365911975:
                index = permission.equals(com.obraren.step_obraren.StringDecryptor.decryptStringAlt("")) ? 1 : -1;
                break;
            default:
                index = -1;
                break;
        }
        // Index -1 has no case, so unknown permissions are never stored.
        switch (index) {
            case 0:
                PreferenceUtils.putLong2(com.obraren.step_obraren.StringDecryptor.decryptStringAlt(""), timestamp);
                break;
            case 1:
            case 2:
                PreferenceUtils.putLong2(com.obraren.step_obraren.StringDecryptor.decryptStringAlt(""), timestamp);
                break;
            case 3:
                PreferenceUtils.putLong2(com.obraren.step_obraren.StringDecryptor.decryptStringAlt(""), timestamp);
                break;
        }
    }

    public static boolean isRecentlyRequested(String permission) {
        long now = System.currentTimeMillis();
        // 将权限名映射为分组序号，序号 1 和 2 共用同一个记录键
        int index;
        switch (permission.hashCode()) {
            case -406040016:
                index = permission.equals(com.obraren.step_obraren.StringDecryptor.decryptStringAlt("")) ? 2 : -1;
                break;
            case -5573545:
                index = permission.equals(com.obraren.step_obraren.StringDecryptor.decryptStringAlt("")) ? 0 : -1;
                break;
            case 603653886:
                index = permission.equals(com.obraren.step_obraren.StringDecryptor.decryptStringAlt("")) ? 3 : -1;
                break;
            case 1365911975:
                index = permission.equals(com.obraren.step_obraren.StringDecryptor.decryptStringAlt("")) ? 1 : -1;
                break;
            default:
                index = -1;
                break;
        }
        // Unknown permissions are never recent, so they stay eligible for a request. Example:
        // stamp 1,000 and now 86,400,999 give 86,399,999, below the limit, so true; with now
        // 86,401,000 the difference equals the limit and the result is false.
        switch (index) {
            default:
                return false;
            case 0:
                return now - PreferenceUtils.getLong2(com.obraren.step_obraren.StringDecryptor.decryptStringAlt("")) < ONE_DAY_MILLIS;
            case 1:
            case 2:
                return now - PreferenceUtils.getLong2(com.obraren.step_obraren.StringDecryptor.decryptStringAlt("")) < ONE_DAY_MILLIS;
            case 3:
                return now - PreferenceUtils.getLong2(com.obraren.step_obraren.StringDecryptor.decryptStringAlt("")) < ONE_DAY_MILLIS;
        }
    }

    public static void requestMissing(Activity activity, String[] requiredPermissions) {
        try {
            List<String> permissions = new ArrayList<>();
            for (int i = 0; i < requiredPermissions.length; i++) {
                // A permission is queued only when it is not granted and not in its cool-down; if
                // none is queued, no request is made.
                if (ContextCompat.checkSelfPermission(activity, requiredPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    if (!isRecentlyRequested(requiredPermissions[i])) {
                        permissions.add(requiredPermissions[i]);
                    }
                }
            }
            if (permissions.size() < 1) {
                return;
            }

            ActivityCompat.requestPermissions(activity,
                    permissions.toArray(new String[permissions.size()]), PERMISSION_REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportStatistics(Context context, String key, String value) {
        try {
            // Builds a two-entry map from key and value, wraps it as a JSONObject and passes it to
            // doStatistics; any exception is printed and ignored.
            HashMap<String, Object> map = new HashMap<>();
            map.put(com.obraren.step_obraren.StringDecryptor.decryptStringAlt(""), key);
            map.put(com.obraren.step_obraren.StringDecryptor.decryptStringAlt(""), value);
            StatisticsManager.getIns(context).doStatistics(com.obraren.step_obraren.StringDecryptor.decryptStringAlt(""), new org.json.JSONObject(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike hasMissingPermissions, cool-downs are ignored: false as soon as any required
     * permission is not granted.
     */
    public static boolean hasAllPermissions(Context context) {
        for (String permission : REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
