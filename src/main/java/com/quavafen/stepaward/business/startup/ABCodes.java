/*
 * Holds two fixed integer codes as interface constants, usable without any instance.
 */
package com.quavafen.stepaward.business.startup;

public interface ABCodes {
    int CODE_FIRST = 75;
    int CODE_SECOND = 67;
}
