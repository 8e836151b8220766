/*
 * Wraps a CountDownLatch so that each index counts down at most once. Repeated countDownOnce calls
 * with the same index are ignored, so waiters block until count distinct indices have reported or
 * the timeout expires.
 */
package com.obraren.sceneadsdk.adcore.utils.common;

import android.util.SparseBooleanArray;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class IndexedCountDownLatch {
    private final CountDownLatch latch;
    private final SparseBooleanArray doneIds;

    public IndexedCountDownLatch(int count) {
        this.latch = new CountDownLatch(count);
        this.doneIds = new SparseBooleanArray();
    }

    private void markDone(int index) {
        doneIds.put(index, true);
    }

    private boolean isDone(int index) {
        return doneIds.get(index);
    }

    public boolean awaitTimeout(long timeout, TimeUnit unit) throws Exception {
        return latch.await(timeout, unit);
    }

    public void awaitAll() throws Exception {
        latch.await();
    }

    /**
     * Synchronized so the check and the mark on the non-thread-safe SparseBooleanArray happen as
     * one step; e.g. with count 2, calling index 3 twice leaves one count outstanding.
     */
    public synchronized void countDownOnce(int index) {
        if (!isDone(index)) {
            markDone(index);
            latch.countDown();
        }
    }

}
