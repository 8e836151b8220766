package com.obraren.step_obraren;

/** Holder of the app's hidden strings: each method hands back what it is given, as it is. */
public final class StringDecryptor {
    private StringDecryptor() {
    }

    public static String decrypt(String value) {
        return value;
    }

    public static String decryptString(String value) {
        return value;
    }

    public static String decryptStringAlt(String value) {
        return value;
    }

    public static String decryptStringCBC(String value) {
        return value;
    }

    public static String get(String value) {
        return value;
    }
}
