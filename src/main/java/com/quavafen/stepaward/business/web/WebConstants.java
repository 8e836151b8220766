/*
 * Holds two groups of string keys for the web layer, action names and parameter names. Each value
 * is computed once by StringDecryptor.decryptStringAlt when its nested interface is first
 * initialized.
 */
package com.quavafen.stepaward.business.web;

import com.obraren.step_obraren.StringDecryptor;

public interface WebConstants {

    /**
     * Fields in an interface are implicitly public, static and final, so these are constants that
     * are fixed once the interface is initialized.
     */
    interface ActionKeys {

        String firstAction = StringDecryptor.decryptStringAlt("");
        String secondAction = StringDecryptor.decryptStringAlt("");
        String thirdAction= StringDecryptor.decryptStringAlt("");

    }

    interface ParamKeys {

        String firstKey = StringDecryptor.decryptStringAlt("");
        String secondKey = StringDecryptor.decryptStringAlt("");
        String thirdKey = StringDecryptor.decryptStringAlt("");
        String fourthKey = StringDecryptor.decryptStringAlt("");
        String fifthKey = StringDecryptor.decryptStringAlt("");
        String sixthKey = StringDecryptor.decryptStringAlt("");
        String seventhKey = StringDecryptor.decryptStringAlt("");

    }
}
