/*
 * Adds a separate type3 field; getType reads type3, while getType2 and setType still use the
 * inherited type.
 */
package com.quavafen.stepaward.business.event;

public class TypeEventB extends TypedEvent {
    private int type3;

    public TypeEventB() {
        super();
    }

    public int getType() {
        return type3;
    }

    public void setType3(int type3) {
        this.type3 = type3;
    }
}
