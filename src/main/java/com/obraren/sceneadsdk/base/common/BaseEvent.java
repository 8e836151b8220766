/*
 * Generic event that carries an int type code and an optional typed payload. With the no-arg
 * constructor, both stay at 0 and null, and there are no setters.
 */
package com.obraren.sceneadsdk.base.common;

/**
 * EventBus 事件基类：事件类型 + 携带的数据
 */
public class BaseEvent<T> {

    private int what;

    private T data;

    public BaseEvent() {
    }

    public BaseEvent(int what) {
        this.what = what;
    }

    public BaseEvent(int what, T data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public T getData() {
        return data;
    }
}
