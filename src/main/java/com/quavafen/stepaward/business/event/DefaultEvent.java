/*
 * TypedEvent subclass with one code, CODE_1; the no-argument constructor leaves type 0 and data
 * null.
 */
package com.quavafen.stepaward.business.event;

public class DefaultEvent extends TypedEvent {
    public static final int CODE_1 = 1;

    public DefaultEvent() {
    }


    public DefaultEvent(int type) {
        super(type);
    }

    public DefaultEvent(int type, Object data) {
        super(type, data);
    }

}
