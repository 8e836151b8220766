/*
 * Checks TaskScheduler under Robolectric. Tasks given to post run in posting order on one shared
 * thread that is not the main looper's. A task given to postDelayed with 1000 ms stays pending
 * until the main looper's clock is moved on by that much.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TaskSchedulerTest {

    @Test
    public void tasksRunOneAfterAnotherOffTheMainThreadAndADelayedOneAfterItsDelay() throws Exception {
        List<String> order = new CopyOnWriteArrayList<>();
        List<Thread> threads = new CopyOnWriteArrayList<>();
        // Four counts: the three plain tasks plus the delayed one.
        CountDownLatch done = new CountDownLatch(4);
        TaskScheduler.postDelayed(new TaskQueue.Task() {
            @Override
            public void execute() {
                order.add("delayed");
                done.countDown();
            }
        }, 1000);
        for (String name : new String[] {"a", "b", "c"}) {
            TaskScheduler.post(() -> {
                threads.add(Thread.currentThread());
                order.add(name);
                done.countDown();
            });
        }
        long end = System.currentTimeMillis() + 5000;
        // Polls in real time, for up to 5 seconds, until the three plain tasks have run. The extra
        // 50 ms sleep gives a wrongly early delayed task time to show up before the order check.
        while (order.size() < 3 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        Thread.sleep(50);
        assertEquals(Arrays.asList("a", "b", "c"), order);   // the delayed task waits for the main looper's clock

        // Moving the paused main looper's clock by the full delay releases the delayed task; await
        // then waits in real time for its count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("a", "b", "c", "delayed"), order);
        // Only the three plain tasks record their thread, so this proves they shared one worker.
        assertEquals(1, threads.stream().distinct().count());
        assertNotEquals(Looper.getMainLooper().getThread(), threads.get(0));
    }
}
