/*
 * TypedEvent subclass whose type codes are the constants 1 through 20, declared out of numeric
 * order; each constant's value equals the number in its name. The constructors pass the type, and
 * optional data, straight to TypedEvent.
 */
package com.quavafen.stepaward.business.event;

public class CodedEvent extends TypedEvent {
    public static final int CODE_18 = 18;
    public static final int CODE_15 = 15;
    public static final int CODE_17 = 17;
    public static final int CODE_9 = 9;
    public static final int CODE_14 = 14;
    public static final int CODE_19 = 19;
    public static final int CODE_3 = 3;
    public static final int CODE_5 = 5;
    public static final int CODE_16 = 16;
    public static final int CODE_10 = 10;
    public static final int CODE_20 = 20;
    public static final int CODE_6 = 6;
    public static final int CODE_1 = 1;
    public static final int CODE_12 = 12;
    public static final int CODE_4 = 4;
    public static final int CODE_7 = 7;
    public static final int CODE_13 = 13;
    public static final int CODE_2 = 2;
    public static final int CODE_8 = 8;
    public static final int CODE_11 = 11;

    /**
     * Leaves type at 0, which matches none of the constants, and data at null.
     */
    public CodedEvent() {
    }


    public CodedEvent(int type) {
        super(type);
    }

    public CodedEvent(int type, Object data) {
        super(type, data);
    }

}
