/*
 * Holds one private boolean, given at construction and changeable later through setFlag.
 */
package com.quavafen.stepaward.business.event;

public class BooleanHolder {
    private boolean flag;

    public BooleanHolder(boolean flag) {
        this.flag = flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
