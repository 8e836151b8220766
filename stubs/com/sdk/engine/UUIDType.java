/*
 * Stand-in for com.sdk.engine.UUIDType of the com.sdk.engine risk-control SDK (no public artifact).
 * Only what the project calls: the int annotation that marks a UUID result code.
 */
package com.sdk.engine;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface UUIDType {
    /** the UUID was newly created on this device */
    int NEW = 1;
    /** the UUID was restored from the device's storage */
    int RESTORED = 2;
}
