/*
 * Contract for sending named events with JSON properties and for flushing whatever the sink holds.
 */
package unnamed;

import org.json.JSONObject;

public interface EventSink {

    void logEvent(String eventName, JSONObject properties);

    void flush();
}
