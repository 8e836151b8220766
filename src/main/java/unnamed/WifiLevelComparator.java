/*
 * Orders ScanResult objects by signal level, strongest first. For levels -40 and -70, compare
 * gives -70 - (-40) = -30, which is negative, so -40 sorts before -70.
 */
package unnamed;

import android.net.wifi.ScanResult;

import java.util.Comparator;

class WifiLevelComparator implements Comparator {
    final WifiScanner owner;
    WifiLevelComparator(WifiScanner owner) {
        this.owner = owner;
    }
    @Override
    public int compare(Object o1, Object o2) {
        return compareByLevel((ScanResult) o1, (ScanResult) o2);
    }
    public int compareByLevel(ScanResult o1, ScanResult o2) {
        return o2.level-o1.level;
    }
}
