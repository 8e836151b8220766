/*
 * BaseEvent carrying an int type; the three constants supply the type values 1, 2 and 3.
 */
package unnamed;

import com.obraren.sceneadsdk.base.common.BaseEvent;

public class SceneEvent extends BaseEvent {

    public SceneEvent(int eventType) {
        super(eventType);
    }

    public static final int EVENT_TYPE_1 = 1;

    public static final int EVENT_TYPE_2 = 2;

    public static final int EVENT_TYPE_3 = 3;
}
