/*
 * Holds a name and a long time value, set in the constructor and exposed only through getters.
 */
package com.obraren.sceneadsdk.adcore.core;

/**
 * 带有名称的时间戳。
 */
public class NamedTimestamp {

    private String name;
    private long time;

    public NamedTimestamp(String name, long time) {
        this.name = name;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }
}
