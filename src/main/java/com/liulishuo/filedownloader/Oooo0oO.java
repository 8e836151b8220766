/*
 * Submits download tasks to a shared executor and removes them from its queue. The single instance
 * comes from oOOo0O00(), whose holder class builds it on first use and, in the same step,
 * registers an O0000O0O with the message package's oOOo0O00.oO0o0O0(). Both entry points are
 * synchronized on that instance.
 */
package com.liulishuo.filedownloader;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

import unnamed.ThreadPools;

class Oooo0oO {
    private final oOOo0O00 oO0o0O0_4 = new oOOo0O00();

    public static Oooo0oO oOOo0O00() {
        return oO0o0O0.oO0o0O0;
    }


    /**
     * Removes the task from the pending queue only; this has no effect on a task already running.
     */
    synchronized void oO0o0O0(oOO0O.oOOo0O00 baseDownloadTask) {
        oO0o0O0_4.oOOo0O00(baseDownloadTask);
    }

    /**
     * Wraps the task and submits it; the task starts when a pool thread runs the wrapper.
     */
    synchronized void ooOOOOOO(oOO0O.oOOo0O00 baseDownloadTask) {
        oO0o0O0_4.oO0o0O0(baseDownloadTask);
    }

    private static class oO0o0O0 {
        private static final Oooo0oO oO0o0O0 = new Oooo0oO();

        static {
            com.liulishuo.filedownloader.message.oOOo0O00.oO0o0O0()
                    .ooOOOOOO(new O0000O0O());
        }
    }

    /**
     * Wraps a task so that it is started when the pool runs it.
     */
    private static class ooOOOOOO implements Runnable {
        private final oOO0O.oOOo0O00 oooOoOO;
        /**
         * When true, run returns without starting the task.
         */
        private boolean oOO00o0o;

        ooOOOOOO(oOO0O.oOOo0O00 task) {
            this.oooOoOO = task;
            this.oOO00o0o = false;
        }

        @Override
        public boolean equals(Object object) {
            // A wrapper also counts as equal to the very task it wraps, compared by reference.
            return super.equals(object) || object == oooOoOO;

        }

        @Override
        public void run() {
            // before run is cancelled.
            if (oOO00o0o) {
                return;
            }
            oooOoOO.start();
        }
    }

    private static class oOOo0O00 {

        private ThreadPoolExecutor oO0o0O0;
        private LinkedBlockingQueue<Runnable> oOOo0O00;

        oOOo0O00() {
            ooOOOOOO();
        }

        private void ooOOOOOO() {
            oOOo0O00 = new LinkedBlockingQueue<>();
            // The queue is also kept in a field so that oOOo0O00(task) can call remove on it
            // directly.
            oO0o0O0 = ThreadPools.newThreadPool(
                    3, oOOo0O00, "LauncherTask");
        }

        public void oO0o0O0(oOO0O.oOOo0O00 task) {
            oO0o0O0.execute(new ooOOOOOO(task));
        }

        public void oOOo0O00(oOO0O.oOOo0O00 task) {
            oOOo0O00.remove(task);
        }
    }
}
