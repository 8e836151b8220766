/*
 * TypedEvent subclass with codes 1 and 2, forwarding type and optional data to TypedEvent.
 */
package com.quavafen.stepaward.business.event;

public class TwoTypeEventC extends TypedEvent{
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;

    public TwoTypeEventC(int type) {
        super(type);
    }

    public TwoTypeEventC(int type, Object data) {
        super(type, data);
    }
}
