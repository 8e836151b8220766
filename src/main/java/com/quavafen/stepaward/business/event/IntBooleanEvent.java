/*
 * Public mutable pair of a count and a flag, both required at construction.
 */
package com.quavafen.stepaward.business.event;

public class IntBooleanEvent {
    public int count;
    public boolean flag;

    public IntBooleanEvent(int count,boolean flag){
        this.count = count;
        this.flag = flag;
    }

}
