/*
 * Checks that a fixed set of classes can be found by name and turns a missing build dependency
 * into an immediate RuntimeException. Callers use only the static check, because the class refuses
 * instantiation.
 */
package com.obraren.sceneadsdk.adcore.core;

import com.obraren.step_obraren.StringDecryptor;

/**
 * gradle依赖检查器，必须直接依赖的class都放在这里，如果因为gradle配置错误而没有依赖到包含这些类的包的话会爆出异常
 */
final class DependencyChecker {

    /**
     * 是否已经检查过
     */
    private static boolean loaded = true;

    /**
     * Throwing here blocks instantiation, including reflective attempts.
     */
    private DependencyChecker() {
        throw new RuntimeException(DependencyChecker.class.getSimpleName() + StringDecryptor.decrypt(""));
    }

    /**
     * Returns at once while loaded is set. Otherwise it looks up each class in turn, throws on the
     * first one not found, and sets loaded only after all of them resolve.
     */
    static void verifyClasses() {
        if (loaded) {
            return;
        }
        try {
            Class.forName(StringDecryptor.decrypt(""));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(StringDecryptor.decrypt(""));
        }
        try {
            Class.forName(StringDecryptor.decrypt(""));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(StringDecryptor.decrypt(""));
        }
        try {
            Class.forName(StringDecryptor.decrypt(""));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(StringDecryptor.decrypt(""));
        }
        try {
            Class.forName(StringDecryptor.decrypt(""));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(StringDecryptor.decrypt(""));
        }
        try {
            Class.forName(StringDecryptor.decrypt(""));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(StringDecryptor.decrypt(""));
        }
        loaded = true;
    }
}
