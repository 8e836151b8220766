/*
 * Static facade over one shared TaskQueue; every post goes to that queue, and plain Runnables are
 * wrapped in RunnableWrapper first.
 */
package unnamed;

/**
 * 任务调度器。
 * 基于 TaskQueue 的工作队列封装，提供延迟执行和即时投递两种方式
 */
public class TaskScheduler {
    private static TaskQueue queue = new TaskQueue(true, 20);

    public static void postDelayed(TaskQueue.Task task, long delay) {
        queue.postDelayed(task, delay);
    }

    public static void post(TaskQueue.Task task) {
        queue.post(task);
    }

    public static void post(Runnable runnable) {
        queue.post(new RunnableWrapper(runnable));
    }
}
