/*
 * Separates track events from the two profile kinds, so isTrack and isProfile never both hold.
 */
package com.obraren.sceneadsdk.sensorsdata;

/**
 * 神策数据的事件类型：事件或用户属性
 */
public enum EventType {
    TRACK,
    PROFILE_SET,
    PROFILE_SET_ONCE;

    public boolean isTrack() {
        return this == TRACK;
    }

    public boolean isProfile() {
        return this == PROFILE_SET || this == PROFILE_SET_ONCE;
    }
}
