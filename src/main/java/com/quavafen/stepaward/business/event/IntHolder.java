/*
 * Wraps one public, mutable int that is set at construction.
 */
package com.quavafen.stepaward.business.event;

public class IntHolder {
    public int value;

    public IntHolder(int value){
        this.value = value;
    }
}
