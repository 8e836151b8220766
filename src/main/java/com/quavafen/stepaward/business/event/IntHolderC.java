/*
 * Holds one private int behind a getter and setter; the constructor requires an initial value.
 */
package com.quavafen.stepaward.business.event;

public class IntHolderC {
    private int value;

    public IntHolderC(int value) {
        this.value = value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
