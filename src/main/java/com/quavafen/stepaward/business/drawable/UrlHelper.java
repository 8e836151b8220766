/*
 * Appends a fixed suffix to a URL when it contains one marker string and neither of two others; a
 * null url throws NullPointerException.
 */
package com.quavafen.stepaward.business.drawable;

import com.obraren.step_obraren.StringDecryptor;

public class UrlHelper {

    public static String normalizeUrl(String url){
        if (url.contains(StringDecryptor.decryptStringAlt("")) && !url.contains(StringDecryptor.decryptStringAlt(""))
                && !url.contains(StringDecryptor.decryptStringAlt(""))) {
            url += StringDecryptor.decryptStringAlt("");
        }
        return url;
    }
}
