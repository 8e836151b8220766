/*
 * Base class for one push data item. Subclasses give its message code, push type and an action
 * string built from what they collected, and they share the context and interval set by the
 * constructor.
 */
package unnamed;

import android.content.Context;

/**
 * 小米推送数据收集项：消息代码、数据类型和收集到的内容
 */
public abstract class BaseInfoProvider {

    protected final Context context;
    protected final int interval;

    public BaseInfoProvider(Context context, int interval) {
        this.context = context;
        this.interval = interval;
    }

    public abstract int getMessageCode();

    public abstract com.xiaomi.xmpush.thrift.d getPushType();

    public abstract String buildActions();
}
