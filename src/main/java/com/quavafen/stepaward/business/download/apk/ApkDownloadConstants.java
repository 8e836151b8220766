/*
 * Declares six shared String constants, each computed once at class initialisation by
 * StringDecryptor.decryptStringAlt; as interface fields they are implicitly public, static and
 * final.
 */
package com.quavafen.stepaward.business.download.apk;

import com.obraren.step_obraren.StringDecryptor;

public interface ApkDownloadConstants {
    String ACTION_DOWNLOAD = StringDecryptor.decryptStringAlt("");
    String EXTRA_URL = StringDecryptor.decryptStringAlt("");
    String EXTRA_TITLE = StringDecryptor.decryptStringAlt("");

    String ACTION_PROGRESS = StringDecryptor.decryptStringAlt("");
    String ACTION_COMPLETE = StringDecryptor.decryptStringAlt("");
    String ACTION_ERROR = StringDecryptor.decryptStringAlt("");
}
