/*
 * Singleton set of enabled log categories, keyed by LogConfigE names. Both methods synchronize on
 * the instance, so a check never sees a half-replaced set.
 */
package com.obraren.sceneadsdk.base.log;

import java.util.HashSet;
import java.util.Set;

/**
 * 记录哪些日志类别已打开
 */
public class LogManagement {

    private static final LogManagement INSTANCE = new LogManagement();

    private final Set<String> enabled = new HashSet<>();

    public static LogManagement getInstance() {
        return INSTANCE;
    }

    public synchronized void initEnableLog(LogConfigE[] configs) {
        // Each call replaces the whole set, so a category left out of the array becomes disabled.
        // A null array throws after the clear, leaving nothing enabled.
        enabled.clear();
        for (LogConfigE config : configs) {
            enabled.add(config.getValue());
        }
    }

    public synchronized boolean isDisEnable(String value) {
        // Returns true for any category never enabled, so before initEnableLog every category
        // reads as disabled.
        return !enabled.contains(value);
    }
}
