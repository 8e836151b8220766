/*
 * TypedEvent subclass with one code, CODE_1, and constructors that always require a type.
 */
package com.quavafen.stepaward.business.event;

public class SingleTypeEvent extends TypedEvent{

    public static final int CODE_1 = 1;

    public SingleTypeEvent(int type) {
        super(type);
    }


    public SingleTypeEvent(int type, Object data) {
        super(type, data);
    }

}
