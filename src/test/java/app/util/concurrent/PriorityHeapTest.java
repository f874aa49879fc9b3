/*
 * Tests the array-backed min-heap TaskLoop.DelayedQueue, whose DelayedTask nodes are keyed by
 * nanoTime. Each node records the heap it is in and its index there. The tests check that repeated
 * removal at index 0 yields keys that never decrease, that removing any node by its stored index
 * returns that node, and that removed nodes are detached.
 */
package app.util.concurrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.dispatch.TaskLoop.DelayedQueue;
import app.dispatch.TaskLoop.DelayedTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Test;

public class PriorityHeapTest {

    /**
     * Keys are random in 0 to 29 from a seeded Random, so runs repeat and duplicate keys are
     * common.
     */
    private static List<DelayedTask> fill(DelayedQueue queue, Random random, int count) {
        List<DelayedTask> tasks = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            DelayedTask task = new DelayedTask(random.nextInt(30));
            queue.addLast(task);
            // Adding a node sets its heap field to the queue.
            assertSame(queue, task.heap);
            tasks.add(task);
        }
        return tasks;
    }

    /**
     * Pops count nodes from index 0, checking that keys never decrease and that each popped node
     * has a null heap and index -1; the queue must be empty afterwards.
     */
    private static void assertDrainsInOrder(DelayedQueue queue, int count) {
        long last = Long.MIN_VALUE;
        for (int i = 0; i < count; i++) {
            DelayedTask task = queue.removeAt(0);
            assertTrue(task.nanoTime >= last);
            last = task.nanoTime;
            assertNull(task.heap);
            assertEquals(-1, task.index);
        }
        assertTrue(queue.isEmpty());
    }

    @Test
    public void smallestComesOutFirstAndRemovedNodesAreDetached() {
        DelayedQueue queue = new DelayedQueue(0L);
        // 50 nodes make the array grow from 4 several times.
        fill(queue, new Random(1), 50);
        assertDrainsInOrder(queue, 50);
    }

    @Test
    public void removingAnyIndexKeepsTheOrderAndEachNodesIndex() {
        for (int seed = 0; seed < 20; seed++) {
            Random random = new Random(seed);
            DelayedQueue queue = new DelayedQueue(0L);
            List<DelayedTask> tasks = fill(queue, random, 40);
            for (int i = 0; i < 25; i++) {
                DelayedTask task = tasks.remove(random.nextInt(tasks.size()));
                // The stored index must still be right after earlier removals moved nodes around
                // the array, so this shows the heap keeps each node's index up to date.
                assertSame(task, queue.removeAt(task.index));
                assertNull(task.heap);
            }
            // 40 were added and 25 removed, which leaves 15 to drain.
            assertDrainsInOrder(queue, 15);
        }
    }
}
