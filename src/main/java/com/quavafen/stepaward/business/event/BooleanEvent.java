/*
 * Carries one public boolean, set at construction and writable afterwards.
 */
package com.quavafen.stepaward.business.event;

public class BooleanEvent {
    public boolean flag;

    public BooleanEvent(boolean flag){
        this.flag = flag;
    }
}
