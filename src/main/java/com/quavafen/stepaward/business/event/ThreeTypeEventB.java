/*
 * Defines type codes 1 to 3; both constructors require a type and forward it, with optional data,
 * to TypedEvent.
 */
package com.quavafen.stepaward.business.event;

public class ThreeTypeEventB extends TypedEvent{
    public static final int CODE_3 = 3;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;


    public ThreeTypeEventB(int type) {
        super(type);
    }


    public ThreeTypeEventB(int type, Object data) {
        super(type, data);
    }
}
