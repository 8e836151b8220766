/*
 * post wraps each task so the worker thread sends message 0 to CallbackHandler2, runs execute,
 * then sends message 1; postDelayed waits on a main-thread Handler before calling post, so the
 * delay passes before the task joins the queue.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 串行任务队列：任务按投递顺序在一个工作线程上执行，执行前后在主线程回调（CallbackHandler2）。
 * 工作线程空闲 keepAliveSeconds 秒后结束，下次投递时再建。
 */
public class TaskQueue {

    private final ThreadPoolExecutor worker;
    private final Handler callbackHandler = new CallbackHandler2(this, Looper.getMainLooper());
    private final Handler delayHandler = new Handler(Looper.getMainLooper());

    public TaskQueue(boolean daemon) {
        this(daemon, 0);
    }

    public TaskQueue(boolean daemon, int keepAliveSeconds) {
        // Core and maximum size 1 with an unbounded queue keep one worker and queue every task
        // rather than rejecting it; a keepAlive of 0 becomes 1 second because
        // allowCoreThreadTimeOut requires a positive keep-alive time.
        worker = new ThreadPoolExecutor(1, 1, Math.max(keepAliveSeconds, 1), TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), runnable -> {
                    Thread thread = new Thread(runnable, "TaskQueue");
                    thread.setDaemon(daemon);
                    return thread;
                });
        worker.allowCoreThreadTimeOut(true);
    }

    public void post(Task task) {
        worker.execute(() -> {
            // If execute throws, message 1 is never sent for that task.
            callbackHandler.obtainMessage(0, task).sendToTarget();
            task.execute();
            callbackHandler.obtainMessage(1, task).sendToTarget();
        });
    }

    public void postDelayed(Task task, long delayMillis) {
        delayHandler.postDelayed(() -> post(task), delayMillis);
    }

    public abstract static class Task {

        public abstract void execute();

        void onPreExecute() {
        }

        void onPostExecute() {
        }
    }
}
