package unnamed;

import com.obraren.sceneadsdk.base.common.BaseEvent;

/**
 * 广告事件定义
 *
 */
public class AdWorkerEvent extends BaseEvent<AdEventPayload> {

    /** 默认事件CODE值 */
    public static final int DEFAULT_CODE = 0;

    /**
     * 不指定 CODE
     *
     */
    public AdWorkerEvent() {
    }

    /**
     * 使用传入自定义 CODE
     *
     * @param eventCode code of event
     */
    public AdWorkerEvent(int eventCode) {
        super(eventCode);
    }

    /**
     * 使用传入自定义 CODE 及消息
     *
     * @param eventCode code of event
     * @param payload   field of containing messages
     */
    public AdWorkerEvent(int eventCode, AdEventPayload payload) {
        super(eventCode, payload);
    }

}
