/*
 * Immutable event whose single code is fixed at construction.
 */
package com.obraren.sceneadsdk.model.event;

/**
 * 应用前后台切换事件：1 回到前台，2 退到后台
 */
public class NotifyChangeForegroundEvent {

    private final int what;

    public NotifyChangeForegroundEvent(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }
}
