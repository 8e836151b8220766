/*
 * Stores a message and throws it as VersionAccessError when run, so whichever thread runs it fails
 * with that message.
 */
package com.obraren.sceneadsdk.debug.check;

/**
 * 运行时抛出版本错误
 */
public final class VersionErrorRunnable implements Runnable {

    public final String msg;

    public VersionErrorRunnable(String msg) {
        this.msg = msg;
    }

    @Override
    public final void run() {
        throw new VersionAccessError(msg);
    }
}
