/*
 * Wraps one public int, given at construction and writable directly afterwards.
 */
package com.quavafen.stepaward.business.event;

public class IntHolderB {
    public int value;

    public IntHolderB(int value){
        this.value = value;
    }
}
