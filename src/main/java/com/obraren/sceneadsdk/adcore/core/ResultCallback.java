package com.obraren.sceneadsdk.adcore.core;

/**
 * 回调
 * @param <T> 回调参数类
 */
public interface ResultCallback<T> {
    void onResult(T t);
}
