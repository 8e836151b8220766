package com.obraren.sceneadsdk.base.utils.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * 主线程与全局工作线程的调度
 */
public class ThreadUtils {

    private static final Handler sUIHandler = new Handler(Looper.getMainLooper());

    private static Handler sWorkHandler;

    private static synchronized Handler getWorkHandler() {
        if (sWorkHandler == null) {
            HandlerThread thread = new HandlerThread("scenead-global-work");
            thread.start();
            sWorkHandler = new Handler(thread.getLooper());
        }
        return sWorkHandler;
    }

    public static void runInUIThread(Runnable runnable) {
        runInUIThread(runnable, true);
    }

    /**
     * @param runNowIfUIThread 当前已在主线程时是否直接执行（否则总是 post 到队列）
     */
    public static void runInUIThread(Runnable runnable, boolean runNowIfUIThread) {
        if (runnable == null) {
            return;
        }
        if (runNowIfUIThread && Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sUIHandler.post(runnable);
        }
    }

    public static void runInUIThreadDelayed(Runnable runnable, long delay) {
        sUIHandler.postDelayed(runnable, delay);
    }

    public static void runInGlobalWorkThread(Runnable runnable) {
        getWorkHandler().post(runnable);
    }

    public static void runInGlobalWorkThreadDelay(Runnable runnable, long delay) {
        getWorkHandler().postDelayed(runnable, delay);
    }
}
