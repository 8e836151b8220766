/*
 * Makes session ids from random UUIDs.
 */
package com.obraren.sceneadsdk.base.utils;

import java.util.UUID;

public class SceneUtil {

    /**
     * 新的会话 id
     */
    public static String newSessionId() {
        // With the four dashes removed, 32 hex characters remain.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
