/*
 * Info provider that reports Wi-Fi data as one string under message code 8 and the WIFI push type.
 * buildActions lists the connected network first, then up to five scan results in
 * WifiLevelComparator order.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WifiScanner extends BaseInfoProvider {
    private Comparator<ScanResult> levelComparator = new WifiLevelComparator(this);

    public WifiScanner(Context context, int i) {
        super(context, i);
    }

    @Override
    public int getMessageCode() {
        return 8;
    }

    @Override
    public com.xiaomi.xmpush.thrift.d getPushType() {
        return com.xiaomi.xmpush.thrift.d.WIFI;
    }

    @Override
    public String buildActions() {
        // Format: connected SSID,BSSID then "|", then scan entries SSID,BSSID,level joined by ";".
        // Example with two results: "home,aa|n1,b1,-40;n2,b2,-70".
        StringBuilder wifiList = new StringBuilder();

        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // The connected network is added only while Wi-Fi is enabled, but scan results are
            // read either way.
            if (wifiManager.isWifiEnabled()) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    wifiList.append(wifiInfo.getSSID());
                    wifiList.append(",");
                    wifiList.append(wifiInfo.getBSSID());
                    wifiList.append("|");
                }
            }

            List<ScanResult> scanResults = wifiManager.getScanResults();
            if (!CollectionUtils2.isEmpty(scanResults)) {
                Collections.sort(scanResults, levelComparator);

                // At most five entries: with eight results only indices 0 to 4 are written. A null
                // entry still gets its ";" separator but no text.
                for (int i = 0; i < Math.min(5, scanResults.size()); i++) {
                    ScanResult result = scanResults.get(i);
                    if (i > 0) {
                        wifiList.append(";");
                    }
                    if (result != null) {
                        wifiList.append(result.SSID);
                        wifiList.append(",");
                        wifiList.append(result.BSSID);
                        wifiList.append(",");
                        wifiList.append(result.level);
                    }
                }
            }
        } catch (Throwable e) {
        }

        return wifiList.toString();
    }
}
