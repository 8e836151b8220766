/*
 * Adapts the Xiaomi push LoggerInterface to two abstract methods, one for plain messages and one
 * for messages with a throwable.
 */
package unnamed;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

/**
 * 小米推送日志回调
 */
public abstract class MiPushCallback implements LoggerInterface {

    public abstract void logMessage(String s);

    public abstract void logWithThrowable(String s, Throwable throwable);

    /**
     * The tag is forwarded as an ordinary message.
     */
    @Override
    public void setTag(String tag) {
        logMessage(tag);
    }

    @Override
    public void log(String content, Throwable t) {
        logWithThrowable(content, t);
    }
}
