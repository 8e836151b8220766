/*
 * TypedEvent subclass with codes 1 and 2; both constructors require a type.
 */
package com.quavafen.stepaward.business.event;

public class TwoTypeEvent extends TypedEvent {
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;

    public TwoTypeEvent(int type) {
        super(type);
    }


    public TwoTypeEvent(int type, Object data) {
        super(type, data);
    }
}
