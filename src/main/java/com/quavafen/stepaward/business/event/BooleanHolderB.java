/*
 * Holds one boolean fixed at construction; with no setter it is read-only.
 */
package com.quavafen.stepaward.business.event;

public class BooleanHolderB {
    private boolean flag;

    public BooleanHolderB(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
