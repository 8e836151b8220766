/*
 * Event carrying a string payload under an int tag, such as TEXT_TYPE.
 */
package unnamed;

import com.obraren.sceneadsdk.base.common.BaseEvent;

public class StatusEvent extends BaseEvent<String> {

    public static final int TEXT_TYPE = 1;

    public StatusEvent(int tag, String data) {
        super(tag, data);
    }
}
