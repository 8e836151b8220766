/*
 * TypedEvent subclass with codes 1 to 5; the constructors forward type and optional data, and the
 * no-argument form leaves type at 0.
 */
package com.quavafen.stepaward.business.event;

public class FiveTypeEvent extends TypedEvent {
    public static final int CODE_3 = 3;
    public static final int CODE_5 = 5;
    public static final int CODE_1 = 1;
    public static final int CODE_4 = 4;
    public static final int CODE_2 = 2;


    public FiveTypeEvent() {
    }

    public FiveTypeEvent(int type) {
        super(type);
    }


    public FiveTypeEvent(int type, Object data) {
        super(type, data);
    }


}
