/*
 * TypedEvent subclass adding nothing; type starts at 0 and data at null.
 */
package com.quavafen.stepaward.business.event;

public class EmptyEventB extends TypedEvent {
    public EmptyEventB() {
    }
}
