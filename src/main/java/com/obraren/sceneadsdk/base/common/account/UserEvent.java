/*
 * Immutable event with an int code and an untyped Object payload. The one-argument constructor
 * passes null as the payload.
 */
package com.obraren.sceneadsdk.base.common.account;

/**
 * 用户事件（EventBus）：2 用户信息变化，23 退出登录，...
 */
public class UserEvent {

    private final int what;
    private final Object data;

    public UserEvent(int what) {
        this(what, null);
    }

    public UserEvent(int what, Object data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public Object getData() {
        return data;
    }
}
