/*
 * Pairs a public count with an enabled flag; the one-argument constructor sets enabled to true.
 */
package com.quavafen.stepaward.business.event;

public class FlaggedIntEvent {
    public int count;
    public boolean enabled;

    public FlaggedIntEvent(int count,boolean enabled){
        this.count = count;
        this.enabled = enabled;
    }

    public FlaggedIntEvent(int count){
        this.enabled = true;
        this.count = count;
    }
}
