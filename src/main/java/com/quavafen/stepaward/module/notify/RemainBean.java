package com.quavafen.stepaward.module.notify;

/**
 * The server's answer for the step notification: the withdraw count text.
 */
public class RemainBean {

    private String remain;

    public String getRemain() {
        return remain;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }
}
