/*
 * Stand-in for com.sdk.engine.IDParams of the com.sdk.engine risk-control SDK (no public artifact).
 * The app supplies the device ids the engine may use.
 */
package com.sdk.engine;

public abstract class IDParams {
    public String getOaid() {
        return null;
    }
}
