/*
 * TypedEvent subclass with codes 1 to 5. It has no no-argument constructor, so every instance must
 * be given a type.
 */
package com.quavafen.stepaward.business.event;

public class FiveTypeEventB extends TypedEvent {
    public static final int CODE_3 = 3;
    public static final int CODE_5 = 5;
    public static final int CODE_1 = 1;
    public static final int CODE_4 = 4;
    public static final int CODE_2 = 2;


    public FiveTypeEventB(int type) {
        super(type);
    }


    public FiveTypeEventB(int type, Object data) {
        super(type, data);
    }


}
