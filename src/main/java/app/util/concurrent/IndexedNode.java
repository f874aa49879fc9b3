package app.util.concurrent;

import app.dispatch.TaskLoop;

/**
 * Element of a heap that stores its own position and can add itself to a DelayedQueue.
 */
public interface IndexedNode {
    void insertInto(TaskLoop.DelayedQueue heap);

    void setIndex(int index);
}
