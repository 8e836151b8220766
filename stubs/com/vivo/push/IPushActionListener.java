/*
 * Stand-in for the vivo push SDK's IPushActionListener (com.vivo.push, no public artifact).
 */
package com.vivo.push;

public interface IPushActionListener {

    void onStateChanged(int state);
}
