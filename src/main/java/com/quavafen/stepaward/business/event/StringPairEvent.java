/*
 * Carries two public strings, first and second, given at construction and writable afterwards.
 */
package com.quavafen.stepaward.business.event;

public class StringPairEvent {
    public String first;
    public String second;

    public StringPairEvent(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
