/*
 * TypedEvent subclass defining codes 1 and 2; a type must be given to construct it.
 */
package com.quavafen.stepaward.business.event;

public class TwoTypeEventB extends TypedEvent{
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;

    public TwoTypeEventB(int type) {
        super(type);
    }


    public TwoTypeEventB(int type, Object data) {
        super(type, data);
    }

}
