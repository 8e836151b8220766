/*
 * Mutable record of stage times for one network call. Each save method except saveRequestRd stamps
 * its field with System.currentTimeMillis at the moment of the call; saveRequestRd stores a value
 * the caller gives. A stage's length is its end minus its start: dnsStart 1000 and dnsEnd 1042
 * mean a 42 ms lookup. Any field never saved stays 0.
 */
package com.obraren.sceneadsdk.base.net.okhttp;

/**
 * 一次 okhttp 请求各阶段的时间点（毫秒），由 {@link NetWatchUtil} 记录
 */
public class NetWatchBean {

    /**
     * Comes from the caller rather than the clock, so it need not be a timestamp.
     */
    private long requestRd;
    private long callStart;
    private long callEnd;
    private long callFail;
    private long dnsStart;
    private long dnsEnd;
    private long connectStart;
    private long connectEnd;
    private long secureConnectStart;
    private long secureConnectEnd;
    private long requestHeadersStart;
    private long requestHeadersEnd;
    private long requestBodyStart;
    private long requestBodyEnd;
    private long responseHeadersStart;
    private long responseHeadersEnd;
    private long responseBodyStart;
    private long responseBodyEnd;

    public void saveRequestRd(long requestRd) {
        this.requestRd = requestRd;
    }

    public void saveCallStart() {
        // Each save overwrites its field, so a stage that runs twice, such as a second connect,
        // keeps only the later time.
        callStart = System.currentTimeMillis();
    }

    public void saveCallEnd() {
        callEnd = System.currentTimeMillis();
    }

    public void saveCallFail() {
        callFail = System.currentTimeMillis();
    }

    public void saveDnsStart() {
        dnsStart = System.currentTimeMillis();
    }

    public void saveDnsEnd() {
        dnsEnd = System.currentTimeMillis();
    }

    public void saveConnectStart() {
        connectStart = System.currentTimeMillis();
    }

    public void saveConnectEnd() {
        connectEnd = System.currentTimeMillis();
    }

    public void saveSecureConnectStart() {
        secureConnectStart = System.currentTimeMillis();
    }

    public void saveSecureConnectEnd() {
        secureConnectEnd = System.currentTimeMillis();
    }

    public void saveRequestHeadersStart() {
        requestHeadersStart = System.currentTimeMillis();
    }

    public void saveRequestHeadersEnd() {
        requestHeadersEnd = System.currentTimeMillis();
    }

    public void saveRequestBodyStart() {
        requestBodyStart = System.currentTimeMillis();
    }

    public void saveRequestBodyEnd() {
        requestBodyEnd = System.currentTimeMillis();
    }

    public void saveResponseHeadersStart() {
        responseHeadersStart = System.currentTimeMillis();
    }

    public void saveResponseHeadersEnd() {
        responseHeadersEnd = System.currentTimeMillis();
    }

    public void saveResponseBodyStart() {
        responseBodyStart = System.currentTimeMillis();
    }

    public void saveResponseBodyEnd() {
        responseBodyEnd = System.currentTimeMillis();
    }
}
