/*
 * Holds the delayed-task queue and its entries, which are ordered by due time and record their
 * heap and slot so the heap can update them.
 */
package app.dispatch;

import app.util.concurrent.IndexedNode;
import app.util.concurrent.PriorityHeap;

/**
 * Event loop types: the queue of delayed tasks, earliest first.
 */
public class TaskLoop {

    public static class DelayedQueue extends PriorityHeap<DelayedTask> {
        /**
         * timeNow is not stored; the queue holds only what PriorityHeap holds.
         */
        public DelayedQueue(long timeNow) {
        }
    }

    /**
     * A task due at {@code nanoTime}; it knows the queue that holds it and its slot there.
     */
    public static final class DelayedTask implements IndexedNode, Comparable<DelayedTask> {
        public final long nanoTime;
        public DelayedQueue heap;
        /**
         * Stays -1 until the heap assigns a slot through setIndex.
         */
        public int index = -1;

        public DelayedTask(long nanoTime) {
            this.nanoTime = nanoTime;
        }

        @Override
        public void insertInto(DelayedQueue heap) {
            this.heap = heap;
        }

        @Override
        public void setIndex(int index) {
            this.index = index;
        }

        @Override
        public int compareTo(DelayedTask other) {
            // Long.compare avoids the overflow that subtracting two nano times could cause, so the
            // earliest due task sorts first.
            return Long.compare(nanoTime, other.nanoTime);
        }
    }
}
