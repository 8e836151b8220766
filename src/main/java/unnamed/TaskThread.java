package unnamed;

class TaskThread extends Thread {
    final LogReporter task;

    TaskThread(LogReporter param1LogReporter, String param1String) {
        super(param1String);
        this.task = param1LogReporter;
    }

    @Override
    public void run() {
        try {
            this.task.worker.execute();
        } catch (Exception exception) {
            this.task.report(9, exception);
        }
    }
}
