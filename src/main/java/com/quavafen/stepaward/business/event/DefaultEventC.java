/*
 * TypedEvent subclass with codes 1 to 3; the constructors forward type and data, and the
 * no-argument form leaves type 0.
 */
package com.quavafen.stepaward.business.event;

public class DefaultEventC extends TypedEvent {
    public static final int CODE_3 = 3;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;


    public DefaultEventC() {
    }


    public DefaultEventC(int type) {
        super(type);
    }


    public DefaultEventC(int type, Object data) {
        super(type, data);
    }


}
