/*
 * TypedEvent subclass with the single code CODE_1; without arguments, type stays 0 and data stays
 * null.
 */
package com.quavafen.stepaward.business.event;

public class DefaultEventB extends TypedEvent {
    public static final int CODE_1 = 1;

    public DefaultEventB() {
    }


    public DefaultEventB(int type) {
        super(type);
    }

    public DefaultEventB(int type, Object data) {
        super(type, data);
    }

}
