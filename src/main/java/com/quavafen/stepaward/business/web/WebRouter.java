/*
 * Opens the web page screen through ARouter, passing the URL, a title and a hide-title flag as
 * extras on a route path that is decoded at call time.
 */
package com.quavafen.stepaward.business.web;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.step_obraren.StringDecryptor;

public class WebRouter {

    public static void navigateToPage(String url, boolean hideTitle, String customTitle) {
        ARouter.getInstance().build(StringDecryptor.decryptStringAlt(""))
                .withString(StringDecryptor.decryptStringAlt(""), url)
                .withString(StringDecryptor.decryptStringAlt(""), customTitle)
                .withBoolean(StringDecryptor.decryptStringAlt(""), hideTitle)
                .navigation();
    }

    public static void openDefaultPage() {
        // Passes an empty URL with the title bar hidden and a decoded title.
        navigateToPage("", true, StringDecryptor.decryptStringAlt(""));
    }

}
