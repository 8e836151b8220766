/*
 * Stand-in for the OPPO Heytap push SDK's ICallBackResultService (com.heytap.msp.push.callback,
 * no public artifact).
 */
package com.heytap.msp.push.callback;

public interface ICallBackResultService {

    void onRegister(int responseCode, String registerId);

    void onUnRegister(int responseCode);

    void onSetPushTime(int responseCode, String pushTime);

    void onGetPushStatus(int code, int status);

    void onGetNotificationStatus(int code, int status);
}
