/*
 * Base event holding a mutable int type and Object payload. getType2 returns the type field, which
 * the constructors or setType assign; the one-argument constructor passes null data.
 */
package com.quavafen.stepaward.business.event;

public class TypedEvent {
    protected int type;
    protected Object data;

    public TypedEvent() {
    }

    public int getType2() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setType(int type) {
        this.type = type;
    }

    public TypedEvent(int type) {
        this(type, null);
    }



    public TypedEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }


}
