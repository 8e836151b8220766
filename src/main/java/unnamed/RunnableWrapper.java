/*
 * Adapts a plain Runnable to a TaskQueue.Task so that it runs when the queue calls execute.
 */
package unnamed;

final class RunnableWrapper extends TaskQueue.Task {
    final Runnable runnable;

    RunnableWrapper(Runnable callback) {
        this.runnable = callback;
    }

    @Override
    public void execute() {
        runnable.run();
    }
}
