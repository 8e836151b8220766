/*
 * Callback pair that reports either a KeyValueListener result or a cancellation.
 */
package unnamed;

public interface ResultCallback {
    void onResult(KeyValueListener result);
    void onCancel();
}
