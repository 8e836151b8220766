/*
 * Holds a string type and an int level, both set through setters; until then level is 0 and type
 * is null. It does not extend TypedEvent.
 */
package com.quavafen.stepaward.business.event;

public class TypeStringEvent {
    private String type;
    private int level;

    public TypeStringEvent() {
    }

    public String getType() {
        return type;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public void setType(String type) {
        this.type = type;
    }
}
