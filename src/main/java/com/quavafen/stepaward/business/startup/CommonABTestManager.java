package com.quavafen.stepaward.business.startup;

import com.quavafen.stepaward.business.utils.PreferenceUtils;
import com.obraren.step_obraren.StringDecryptor;

/**
 * The user's group in the app's A/B tests (codes in ABCodes), as stored on the device.
 */
public class CommonABTestManager {

    public static String getAbTestGroup(int code) {
        return PreferenceUtils.getString2(StringDecryptor.decryptStringAlt("") + code);
    }
}
