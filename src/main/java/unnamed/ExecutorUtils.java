/*
 * Runs Runnables and AsyncTasks on one shared static thread pool. The pool keeps one core thread
 * per CPU and allows up to 2n+1 threads, with extra threads ending after 20 idle seconds. Its
 * SynchronousQueue buffers nothing, so once every thread is busy the rejection handler starts a
 * standalone Thread outside the pool. For example, with 4 CPUs the 10th concurrent task runs on
 * such a thread.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Build;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorUtils {

    private static ExecutorService executor;

    static {
        int coreCount = Runtime.getRuntime().availableProcessors();
        executor = new ThreadPoolExecutor(coreCount, coreCount * 2 + 1, 20,
                TimeUnit.SECONDS, new SynchronousQueue<>(), (runnable, pool) -> new Thread(runnable).start());
    }

    public static <Param, Progress, Result> void executeAsyncTask(AsyncTask<Param, Progress, Result> task, Param... params) {

        // executeOnExecutor exists only from HONEYCOMB on; older releases fall back to the default
        // execute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(executor, params);
        } else {
            task.execute(params);
        }
    }

    public static void execute(Runnable runnable) {
        try {
            // Exceptions thrown while submitting are printed instead of reaching the caller;
            // exceptions from the task itself are not caught here.
            executor.execute(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
