/*
 * Holds two StatReporter instances, a RequestWindowLimiter followed by a FrequencyCapFilter, and
 * forwards configuration, events and queries to each of them in that order. getInstance lazily
 * creates one shared instance, although the public constructor allows others. tryHandle stops at
 * the first reporter with a positive result.
 */
package unnamed;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件处理器分发器
 * <p>
 * 单例模式，管理所有事件处理器
 */
public class HandlerDispatcher {

    /**
     * volatile makes a thread that reads a non-null value see a fully constructed dispatcher.
     */
    private volatile static HandlerDispatcher instance;

    /**
     * List order decides which reporter tryHandle asks first.
     */
    private ArrayList<StatReporter> handlers;

    public HandlerDispatcher() {
        handlers = new ArrayList<>();
        handlers.add(new RequestWindowLimiter());
        handlers.add(new FrequencyCapFilter());
    }

    public static HandlerDispatcher getInstance() {
        // Fast path without a lock once the instance exists.
        if (instance != null) {
            return instance;
        }

        synchronized (HandlerDispatcher.class) {
            if (instance == null) {
                instance = new HandlerDispatcher();
            }
            return instance;
        }
    }

    public void dispatchSteps(int windowLimit,
                              int limitType,
                              int windowSeconds,
                              List<String> positionIds) {
        for (StatReporter handler : handlers) {
            // Each reporter takes only its own settings: the limiter takes windowLimit and
            // limitType, and the filter takes windowSeconds and positionIds.
            if (handler instanceof RequestWindowLimiter) {
                ((RequestWindowLimiter) handler).configure(windowLimit, limitType);
            } else if (handler instanceof FrequencyCapFilter) {
                ((FrequencyCapFilter) handler).configure(windowSeconds, positionIds);
            }
        }
    }

    public void dispatchEvent(String adId, String eventType, String context, int limitType, String positionIds) {
        for (StatReporter handler : handlers) {
            handler.reportEvent(adId, eventType, context, limitType, positionIds);
        }
    }

    public int tryHandle(String adId,
                         String eventType,
                         String context,
                         boolean handler,
                         boolean descriptor) {
        for (StatReporter reporter : handlers) {
            int result = reporter.reportEventResult(adId, eventType, context, handler, descriptor);
            // If the limiter returns 0 and the filter returns 3, the result is 3; a positive
            // limiter result means the filter is never asked.
            if (result > 0) {
                return result;
            }
        }
        // 0 means no reporter returned a positive result.
        return 0;
    }

    public void dispatchNotify(String adId, String eventType, String context) {
        for (StatReporter handler : handlers) {
            handler.reportSimpleEvent(adId, eventType, context);
        }
    }

    public void logInfo(String string, String paramString) {
        // The decrypted prefix is prepended to the message text.
        LogUtils.logi(StringDecryptor.decryptStringAlt("") + string, paramString);
    }
}
