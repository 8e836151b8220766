/*
 * Stand-in for the Xiaomi MiPush SDK's LoggerInterface (com.xiaomi.channel.commonutils.logger,
 * no public artifact).
 */
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {

    void setTag(String tag);

    void log(String content);

    void log(String content, Throwable t);
}
