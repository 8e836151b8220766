package com.obraren.sceneadsdk.adcore.core;

/**
 * 数据的提供者
 */
public interface ValueProvider<T> {

    /**
     * 立刻获取数据的回调方法
     *
     * @return 当前时间获取到的数据
     */
    T get();
}
