/*
 * Both helpers call the listener directly, so the callback runs on whichever thread calls them,
 * and success passes the data through even when it is null.
 */
package com.obraren.sceneadsdk.base.net;

/**
 * 把请求结果交给调用方的 ICommonRequestListener（没有监听时不回调）
 */
public class NetRequestNotify {

    public static <T> void success(ICommonRequestListener<T> listener, T data) {
        if (listener != null) {
            listener.onSuccess(data);
        }
    }

    public static void error(ICommonRequestListener<?> listener, String msg) {
        if (listener != null) {
            listener.onFail(msg);
        }
    }
}
