/*
 * Stand-in for com.sdk.engine.AIDParams of the com.sdk.engine risk-control SDK (no public artifact).
 */
package com.sdk.engine;

public class AIDParams {
    private IDParams idParams;

    public void setIDParams(IDParams idParams) {
        this.idParams = idParams;
    }

    public IDParams getIDParams() {
        return idParams;
    }
}
