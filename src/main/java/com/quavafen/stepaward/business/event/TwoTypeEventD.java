/*
 * TypedEvent subclass with codes 1 and 2; there is no constructor without a type.
 */
package com.quavafen.stepaward.business.event;

public class TwoTypeEventD extends TypedEvent{
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;

    public TwoTypeEventD(int type) {
        super(type);
    }


    public TwoTypeEventD(int type, Object data) {
        super(type, data);
    }
}
