package com.obraren.step_obraren;

/** Holder of the app's hidden strings: hands back what it is given, as it is. */
public final class StringCipher {
    private StringCipher() {
    }

    public static String decryptStringAlt(String value) {
        return value;
    }
}
