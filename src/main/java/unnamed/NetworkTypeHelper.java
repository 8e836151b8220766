/*
 * Maps the network type reported by NetworkUtils to a fixed label for reporting.
 */
package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;
import com.obraren.step_obraren.StringDecryptor;

public class NetworkTypeHelper {
    /**
     * 获取联网信息汇报
     */
    public static String getNetworkTypeName(Context context) {
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        // Each of the seven listed types returns its own fixed string, and any other value falls
        // to the default string.
        switch (networkType) {
            case NETWORK_ETHERNET:
                return StringDecryptor.decryptStringAlt("");
            case NETWORK_WIFI:
                return StringDecryptor.decryptStringAlt("");
            case NETWORK_4G:
                return StringDecryptor.decryptStringAlt("");
            case NETWORK_3G:
                return StringDecryptor.decryptStringAlt("");
            case NETWORK_2G:
                return StringDecryptor.decryptStringAlt("");
            case NETWORK_UNKNOWN:
                return StringDecryptor.decryptStringAlt("");
            case NETWORK_NO:
                return StringDecryptor.decryptStringAlt("");
            default:
                return StringDecryptor.decryptStringAlt("");
        }
    }
}
