/*
 * Lombok @Data generates getters, setters, equals and hashCode for begin and end times, error
 * code, retry count, session id, ad bean and the finished and cached flags.
 */
package com.obraren.sceneadsdk.adcore.ad.statistics.bean;

import com.obraren.step_obraren.StringDecryptor;

import lombok.Data;

@Data
public class StatisticsRecord {

    private long beginTime;

    private long endTime;

    private int errorCode;

    private int retryCount;

    private String sessionId;

    private StatisticsAdBean adBean;

    private boolean finished;

    private boolean cached;

    @Override
    public String toString() {
        // Replaces Lombok's toString by placing fragments from StringDecryptor.decrypt between
        // getter values, in field order.
        return StringDecryptor.decrypt("")
                + getBeginTime() + StringDecryptor.decrypt("")
                + getEndTime() + StringDecryptor.decrypt("") + getErrorCode()
                + StringDecryptor.decrypt("") + getRetryCount()
                + StringDecryptor.decrypt("") + getSessionId()
                + StringDecryptor.decrypt("") + getAdBean()
                + StringDecryptor.decrypt("") + isFinished()
                + StringDecryptor.decrypt("") + isCached()
                + StringDecryptor.decrypt("");
    }
}
