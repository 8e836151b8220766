/*
 * Adds a separate type2 field; getType reads type2, not the inherited type field that getType2 and
 * setType use.
 */
package com.quavafen.stepaward.business.event;

public class TypeEventA extends TypedEvent {
    private int type2;

    public TypeEventA() {
        super();
    }

    public int getType() {
        return type2;
    }

    public void setType2(int type2) {
        this.type2 = type2;
    }
}
