/*
 * Groups shared constants into four nested interfaces: four integer status codes and three sets of
 * string keys. Every field is implicitly public static final. The string fields come from
 * StringDecryptor.decrypt calls that run when their nested interface is first initialized, so they
 * are read at run time, while the integer codes are compile-time constants that get copied into
 * the code using them.
 */
package com.obraren.sceneadsdk.adcore.web;

import com.obraren.step_obraren.StringDecryptor;

public interface WebConstants {

    /**
     * Plain int constants 1 to 4; because the compiler inlines them, changing a value needs every
     * user to be recompiled.
     */
    interface StatusCodes {
        int codeOne = 1;
        int codeTwo = 2;
        int codeThree = 3;
        int codeFour = 4;
    }

    /**
     * Ten script keys; each decrypt call runs once on first access to ScriptKeys, and if decrypt
     * threw there, that access would fail with an initialization error.
     */
    interface ScriptKeys {
        String scriptKey01 = StringDecryptor.decrypt("");
        String scriptKey02 = StringDecryptor.decrypt("");
        String scriptKey03 = StringDecryptor.decrypt("");
        String scriptKey04 = StringDecryptor.decrypt("");
        String scriptKey05 = StringDecryptor.decrypt("");
        String scriptKey06 = StringDecryptor.decrypt("");
        String scriptKey07 = StringDecryptor.decrypt("");
        String scriptKey08 = StringDecryptor.decrypt("");
        String scriptKey09 = StringDecryptor.decrypt("");
        String scriptKey10 = StringDecryptor.decrypt("");
    }

    /**
     * Twenty-five string keys, decrypted in declaration order during StringKeys initialization.
     */
    interface StringKeys {
        String key01 = StringDecryptor.decrypt("");
        String key02 = StringDecryptor.decrypt("");
        String key03 = StringDecryptor.decrypt("");
        String key04 = StringDecryptor.decrypt("");
        String key05 = StringDecryptor.decrypt("");
        String key06 = StringDecryptor.decrypt("");
        String key07 = StringDecryptor.decrypt("");
        String key08 = StringDecryptor.decrypt("");
        String key09 = StringDecryptor.decrypt("");
        String key10 = StringDecryptor.decrypt("");
        String key11 = StringDecryptor.decrypt("");
        String key12 = StringDecryptor.decrypt("");
        String key13 = StringDecryptor.decrypt("");
        String key14 = StringDecryptor.decrypt("");
        String key15 = StringDecryptor.decrypt("");
        String key16 = StringDecryptor.decrypt("");
        String key17 = StringDecryptor.decrypt("");
        String key18 = StringDecryptor.decrypt("");
        String key19 = StringDecryptor.decrypt("");
        String key20 = StringDecryptor.decrypt("");
        String key21 = StringDecryptor.decrypt("");
        String key22 = StringDecryptor.decrypt("");
        String key23 = StringDecryptor.decrypt("");
        String key24 = StringDecryptor.decrypt("");
        String key25 = StringDecryptor.decrypt("");
    }

    /**
     * Three tag keys, initialized independently of the other nested interfaces.
     */
    interface TagKeys {
        String tagKey01 = StringDecryptor.decrypt("");
        String tagKey02 = StringDecryptor.decrypt("");
        String tagKey03 = StringDecryptor.decrypt("");
    }
}
