/*
 * Callback for a request's outcome: onSuccess receives the data, and onFail receives a message.
 */
package com.obraren.sceneadsdk.base.net;

public interface ICommonRequestListener<T> {

    void onSuccess(T data);

    void onFail(String msg);
}
