/*
 * An event that passes an optional code and message to BaseEvent; DEFAULT_CODE is 0.
 */
package unnamed;

import com.obraren.sceneadsdk.base.common.BaseEvent;

public class StatusEvent2 extends BaseEvent {

    public static final int DEFAULT_CODE = 0;

    public StatusEvent2() {
    }

    public StatusEvent2(int code) {
        super(code);
    }

    public StatusEvent2(int code, String message) {
        super(code, message);
    }
}
