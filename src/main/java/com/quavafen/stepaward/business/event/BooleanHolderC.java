/*
 * Holds one boolean with no constructor argument, so it reads false until setFlag runs.
 */
package com.quavafen.stepaward.business.event;

public class BooleanHolderC {
    private boolean flag;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
