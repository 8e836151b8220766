/*
 * Receives either an ad id with a position id, or a position id alone.
 */
package unnamed;

public interface KeyValueListener {

    void onKeyValue(String adId, String positionId);

    void onKey(String positionId);
}
