/*
 * Lazily creates and shares three execution targets: a Handler on the main looper, a Handler on
 * one HandlerThread for serial background work, and a thread pool for parallel tasks. Every
 * posting method ignores a null runnable. runOnMainThread and runOnBackgroundThread run the task
 * inline when the caller is already on a suitable thread and post it otherwise. The remove methods
 * only cancel work posted through the handlers, never work already handed to the pool.
 */
package com.obraren.tool.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.obraren.step_obraren.StringDecryptor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread utils
 */

public class ThreadUtils2 {

    private static ThreadPoolExecutor threadPool;
    private static HandlerThread handlerThread;

    private static Handler backgroundHandler;
    private static Handler mainHandler;

    /**
     * Post to background thread.
     */
    public static void postBackgroundDelayed(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }
        getBackgroundHandler().postDelayed(runnable, delayMillis);
    }

    /**
     * Remove main thread handler callbacks.
     */
    public static void removeMainCallbacks(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        getMainHandler().removeCallbacks(runnable);
    }

    /**
     * Run on main thread.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // Running inline is synchronous, so the runnable executes before messages already queued
        // on the main looper.
        if (isMainThread()) {
            runnable.run();
        } else {
            getMainHandler().post(runnable);
        }
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * synchronized so that concurrent first calls create a single Handler.
     */
    private static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }


    public static void postMainDelayed(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }
        getMainHandler().postDelayed(runnable, delayMillis);
    }

    private static ThreadPoolExecutor getThreadPool() {
        if (threadPool == null) {
            synchronized (ThreadUtils2.class) {
                if (threadPool == null) {
                    // With an unbounded LinkedBlockingQueue, extra tasks wait in the queue instead
                    // of adding threads, so the pool does not grow past its 5 core threads; the 30
                    // second keep-alive applies only to threads above the core count.
                    threadPool = new ThreadPoolExecutor(5, 128, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                            new ThreadFactory() {
                                private final AtomicInteger threadCounter = new AtomicInteger(1);

                                @Override
                                public Thread newThread(Runnable r) {
                                    // Each thread is named with a decrypted prefix followed by a
                                    // counter that starts at 1.
                                    return new Thread(r, StringDecryptor.decryptStringAlt("") + threadCounter.getAndIncrement());
                                }
                            });
                }
            }
        }
        return threadPool;
    }

    /**
     * The HandlerThread is started once and never quit, and everything posted through this handler
     * runs serially, in order, on that one thread.
     */
    private static synchronized Handler getBackgroundHandler() {
        if (backgroundHandler == null) {
            handlerThread = new HandlerThread(StringDecryptor.decryptStringAlt(""));
            handlerThread.start();
            backgroundHandler = new Handler(handlerThread.getLooper());
        }
        return backgroundHandler;
    }

    /**
     * Remove background thread callbacks.
     */
    public static synchronized void removeBackgroundCallbacks(Runnable runnable) {
        // removeCallbacks drops every pending post of this exact Runnable instance that has not
        // started yet.
        if (runnable == null) {
            return;
        }
        getBackgroundHandler().removeCallbacks(runnable);

    }

    public static void executeInBackground(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        getThreadPool().execute(runnable);
    }

    public static void runOnBackgroundThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // From the main thread the task is posted; on any other thread, including pool threads and
        // the HandlerThread itself, it runs synchronously in the caller.
        if (isMainThread()) {
            getBackgroundHandler().post(runnable);
        } else {
            runnable.run();
        }
    }


}
