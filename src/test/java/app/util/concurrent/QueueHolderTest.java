/*
 * Tests QueueHolder, a queue of coroutine scheduler tasks, first on one thread across growth and
 * close, then under four producer threads and four consumer threads. Each Task records its
 * producer and its sequence number, which lets the checks prove that each producer's tasks keep
 * their order and that no task is lost or taken twice.
 */
package app.util.concurrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class QueueHolderTest {

    /**
     * producer indexes the last array below and must stay in 0 to 3; seq is the task's position
     * within its producer.
     */
    static final class Task extends kotlinx.coroutines.scheduling.Task {
        final int producer;
        final int seq;

        Task(int producer, int seq) {
            this.producer = producer;
            this.seq = seq;
        }
    }

    @Test
    public void tasksComeOutInOrderWhileTheQueueGrowsAndCloseRefusesLaterAdds() {
        QueueHolder<Task> queue = new QueueHolder<>();
        ArrayDeque<Task> expected = new ArrayDeque<>();
        // Removing every third task moves the head, so the segments grow past 8 with wrapped indices.
        for (int i = 0; i < 300; i++) {
            Task task = new Task(0, i);
            assertTrue(queue.addTask(task));
            expected.add(task);
            // Removals at i = 0, 3, and so on up to 297 take out 100 tasks from 300 adds, which
            // leaves 200.
            if (i % 3 == 0) {
                assertSame(expected.poll(), queue.removeFirstOrNull());
            }
        }
        assertEquals(200, queue.size());
        queue.close();
        // After close, addTask returns false and queues nothing, yet the tasks already queued
        // still come out in order.
        assertFalse(queue.addTask(new Task(0, -1)));
        while (!expected.isEmpty()) {
            assertSame(expected.poll(), queue.removeFirstOrNull());
        }
        // An empty queue yields null rather than throwing.
        assertNull(queue.removeFirstOrNull());
        assertEquals(0, queue.size());
    }

    @Test
    public void severalProducersAndConsumersLoseAndRepeatNothing() throws Exception {
        QueueHolder<Task> queue = new QueueHolder<>();
        int producers = 4;
        int perProducer = 50_000;
        AtomicInteger producing = new AtomicInteger(producers);
        List<Thread> threads = new ArrayList<>();
        List<List<Task>> taken = new ArrayList<>();
        for (int p = 0; p < producers; p++) {
            int id = p;
            threads.add(new Thread(() -> {
                for (int i = 0; i < perProducer; i++) {
                    queue.addTask(new Task(id, i));
                }
                producing.decrementAndGet();
            }));
            List<Task> mine = new ArrayList<>();
            taken.add(mine);
            threads.add(new Thread(() -> {
                while (true) {
                    // done is read before the poll: if all producers had finished before this turn
                    // and the poll still finds nothing, the queue is truly drained, whereas a read
                    // after the poll could miss a task added in between.
                    boolean done = producing.get() == 0;
                    Task task = queue.removeFirstOrNull();
                    if (task != null) {
                        mine.add(task);
                    } else if (done) {
                        return;
                    }
                }
            }));
        }
        threads.forEach(Thread::start);
        for (Thread thread : threads) {
            thread.join();
        }
        Set<Task> all = new HashSet<>();
        for (List<Task> mine : taken) {
            // Sized for the four producers; -1 lets seq 0 pass the first check.
            int[] last = {-1, -1, -1, -1};
            for (Task task : mine) {
                // Each consumer sees each producer's tasks in the order they were added.
                assertTrue(task.seq > last[task.producer]);
                last[task.producer] = task.seq;
                // add returning false would mean a task was taken twice.
                assertTrue(all.add(task));
            }
        }
        // With no duplicates, a count equal to 4 × 50 000 means no task was lost.
        assertEquals(producers * perProducer, all.size());
    }
}
