/*
 * Extends Error, not Exception, so ordinary catch (Exception) blocks do not catch it.
 */
package com.obraren.sceneadsdk.debug.check;

/**
 * 广告SDK版本低于最低要求时抛出（调试模式）
 */
public class VersionAccessError extends Error {

    public VersionAccessError(String message) {
        super(message);
    }
}
