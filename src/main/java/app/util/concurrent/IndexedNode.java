package app.util.concurrent;

import app.dispatch.TaskLoop;

/**
 * Element of a heap that stores its own position and the DelayedQueue that holds it:
 * insertInto(queue) records the owner, insertInto(null) marks it removed.
 */
public interface IndexedNode {
    void insertInto(TaskLoop.DelayedQueue heap);

    void setIndex(int index);
}
