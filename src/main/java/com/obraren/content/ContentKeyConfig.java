/*
 * Holds the platform keys and token that the app passes to the content SDK, as plain mutable
 * fields with getters and chained setters; an unset field stays null. ContentParams carries one
 * instance, and the scene web fragment reads the app key from it when it builds the scene's
 * address.
 */
package com.obraren.content;

/**
 * The content platforms' keys that the app hands to the content SDK.
 */
public class ContentKeyConfig {

    private String juxiangwanToken;
    private String xiaomanContentAppKey;
    private String xiaomanContentSecretKey;

    public String getJuxiangwanToken() {
        return juxiangwanToken;
    }

    public ContentKeyConfig setJuxiangwanToken(String juxiangwanToken) {
        this.juxiangwanToken = juxiangwanToken;
        return this;
    }

    public String getXiaomanContentAppKey() {
        return xiaomanContentAppKey;
    }

    public ContentKeyConfig setXiaomanContentAppKey(String xiaomanContentAppKey) {
        this.xiaomanContentAppKey = xiaomanContentAppKey;
        return this;
    }

    public String getXiaomanContentSecretKey() {
        return xiaomanContentSecretKey;
    }

    public ContentKeyConfig setXiaomanContentSecretKey(String xiaomanContentSecretKey) {
        this.xiaomanContentSecretKey = xiaomanContentSecretKey;
        return this;
    }
}
