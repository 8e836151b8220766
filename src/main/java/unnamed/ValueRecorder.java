/*
 * Callbacks for marking a named operation's start, its numeric metrics, and its finish or failure.
 */
package unnamed;

public interface ValueRecorder {
    void recordStart(String name);

    void recordMetric(String name, double value);

    void recordFinish(String name);

    void recordFailure(String name);
}
