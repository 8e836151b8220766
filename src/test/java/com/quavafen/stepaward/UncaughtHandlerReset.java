package com.quavafen.stepaward;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

/**
 * Surefire listener (pom): all test classes share one JVM, and the Sensors Analytics SDK that the
 * app's start runs installs a default uncaught-exception handler that ends the process. After each
 * test the JVM's own handler is put back, so a stray exception on a leftover background thread
 * fails no later test by ending the run.
 */
public class UncaughtHandlerReset extends RunListener {

    private Thread.UncaughtExceptionHandler original;

    @Override
    public void testRunStarted(Description description) {
        original = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void testFinished(Description description) {
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    @Override
    public void testRunFinished(Result result) {
        Thread.setDefaultUncaughtExceptionHandler(original);
    }
}
