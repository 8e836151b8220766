package com.obraren.sceneadsdk.base.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 公共的缓存线程池
 */
public class CommonCachedExecutors {

    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    public static ExecutorService getInstance() {
        return sExecutor;
    }

    public static void runInThread(Runnable runnable) {
        sExecutor.execute(runnable);
    }
}
