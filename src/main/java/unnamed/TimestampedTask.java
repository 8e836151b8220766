/*
 * Task whose commitTimestamp writes the current epoch milliseconds under key to the owner's
 * preferences, synchronously through commit, while runTask defers to TaskScheduler.Task.
 */
package unnamed;

class TimestampedTask extends TaskScheduler.Task{
    final TaskScheduler owner;
    final String key;
    TimestampedTask(TaskScheduler owner, TaskScheduler.TaskListener l, String key) {
        super(l);
        this.owner = owner;
        this.key = key;
    }

    // 以 key 记录当前时间
    @Override
    void commitTimestamp() {
        owner.preferences.edit().putLong(key, System.currentTimeMillis()).commit();
    }

    @Override
    void runTask() {
        super.runTask();
    }
}
