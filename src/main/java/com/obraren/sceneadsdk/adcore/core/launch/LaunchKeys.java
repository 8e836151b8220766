/*
 * Interface of shared string keys: two launch keys at the top level, one extra key in ExtraKeys,
 * and 29 keys in LaunchPrefKeys. Interface fields are implicitly public static final, but each
 * value comes from a StringDecryptor call, so none of them is a compile-time constant. They cannot
 * be used as switch case labels, and each value is computed when its interface is first
 * initialized. The outer interface and each nested interface are initialized separately, on the
 * first read of one of their own fields.
 */
package com.obraren.sceneadsdk.adcore.core.launch;

import com.obraren.step_obraren.StringDecryptor;

public interface LaunchKeys {

    String launchKey1 = StringDecryptor.decryptStringAlt("");
    String launchKey2 = StringDecryptor.decryptStringAlt("");

    /**
     * Initialized on its own, so reading extraKey1 does not compute the outer or preference keys.
     */
    interface ExtraKeys {
        String extraKey1 = StringDecryptor.decryptStringAlt("");
    }

    /**
     * Reading any one of prefKey01 to prefKey29 computes all 29 values at once, on first access to
     * this interface.
     */
    interface LaunchPrefKeys {
        String prefKey01 = StringDecryptor.decryptStringAlt("");
        String prefKey02 = StringDecryptor.decryptStringAlt("");
        String prefKey03 = StringDecryptor.decryptStringAlt("");
        String prefKey04 = StringDecryptor.decryptStringAlt("");
        String prefKey05 = StringDecryptor.decryptStringAlt("");
        String prefKey06 = StringDecryptor.decryptStringAlt("");
        String prefKey07 = StringDecryptor.decryptStringAlt("");
        String prefKey08 = StringDecryptor.decryptStringAlt("");
        String prefKey09 = StringDecryptor.decryptStringAlt("");
        String prefKey10 = StringDecryptor.decryptStringAlt("");
        String prefKey11 = StringDecryptor.decryptStringAlt("");
        String prefKey12 = StringDecryptor.decryptStringAlt("");
        String prefKey13 = StringDecryptor.decryptStringAlt("");
        String prefKey14 = StringDecryptor.decryptStringAlt("");
        String prefKey15 = StringDecryptor.decryptStringAlt("");
        String prefKey16 = StringDecryptor.decryptStringAlt("");
        String prefKey17 = StringDecryptor.decryptStringAlt("");
        String prefKey18 = StringDecryptor.decryptStringAlt("");
        String prefKey19 = StringDecryptor.decryptStringAlt("");
        String prefKey20 = StringDecryptor.decryptStringAlt("");
        String prefKey21 = StringDecryptor.decryptStringAlt("");
        String prefKey22 = StringDecryptor.decryptStringAlt("");
        String prefKey23 = StringDecryptor.decryptStringAlt("");
        String prefKey24 = StringDecryptor.decryptStringAlt("");
        String prefKey25 = StringDecryptor.decryptStringAlt("");
        String prefKey26 = StringDecryptor.decryptStringAlt("");
        String prefKey27 = StringDecryptor.decryptStringAlt("");
        String prefKey28 = StringDecryptor.decryptStringAlt("");
        String prefKey29 = StringDecryptor.decryptStringAlt("");

    }
}
