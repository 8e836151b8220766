/*
 * Carries a withdraw answer's amount, order number and time as properties, each with a getter and
 * setter.
 */
package com.quavafen.stepaward.business.net.bean.account;

/**
 * The answer to a withdraw request.
 */
public class RespWithdraw {

    /**
     * amount is a float, so cents are held only approximately.
     */
    private float amount;
    private String orderNo;
    private long time;

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
