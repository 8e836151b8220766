/*
 * Groups four offer key strings in the nested OfferKeys interface. Each is an implicitly static
 * final constant computed once by StringDecryptor.decryptStringAlt when the interface is
 * initialized.
 */
package com.obraren.sceneadsdk.adcore.web.appOffer.constant;

import com.obraren.step_obraren.StringDecryptor;

public interface AppOfferConstants {

    interface OfferKeys {
        String FIRST_OFFER_KEY = StringDecryptor.decryptStringAlt("");
        String SECOND_OFFER_KEY = StringDecryptor.decryptStringAlt("");
        String THIRD_OFFER_KEY = StringDecryptor.decryptStringAlt("");
        String FOURTH_OFFER_KEY = StringDecryptor.decryptStringAlt("");
    }

}
