/*
 * Stand-in for com.sdk.engine.AIDCallBack of the com.sdk.engine risk-control SDK (no public artifact).
 */
package com.sdk.engine;

public interface AIDCallBack {
    void onFinish(String uuid, @UUIDType int code);
}
