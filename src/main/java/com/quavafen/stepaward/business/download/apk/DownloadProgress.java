/*
 * Mutable holder for a download's current amount, total and speed as plain ints. It does no
 * validation, so current may exceed total, and every value starts at zero.
 */
package com.quavafen.stepaward.business.download.apk;

public class DownloadProgress {

    private int current;
    private int total;
    private int speed;

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getCurrent() {
        return current;
    }

    public int getSpeed() {
        return speed;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }
}
