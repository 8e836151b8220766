package com.obraren.step_obraren;

/** Holder of the app's hidden strings: hands back what it is given, as it is. */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String value) {
        return value;
    }
}
