/*
 * Callback for step updates: onStart signals the start, and onProgress delivers a step value.
 */
package unnamed;

public interface StepListener {
    void onStart();
    void onProgress(int step);
}
