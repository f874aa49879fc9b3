/*
 * A lock-free FIFO built from a chain of LockFreeSegments, starting with one 8-slot segment that
 * allows several consumers. _cur points at the segment in use. When that segment reports full or
 * frozen (addLast returns 1, close returns false, or removeFirst returns REMOVED_MARKER), the
 * caller takes its successor from next(), tries to move _cur forward and retries. addTask returns
 * false once the queue is closed, and size counts only the current segment.
 */
package app.util.concurrent;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlinx.coroutines.scheduling.Task;

public class QueueHolder<E> {
    public static final AtomicReferenceFieldUpdater CUR_UPDATER = AtomicReferenceFieldUpdater.newUpdater(QueueHolder.class, Object.class, "_cur");
    private volatile Object _cur;

    public QueueHolder() {
        this._cur = new LockFreeSegment(8, false);
    }

    public final boolean addTask(Task task) {
        while (true) {
            LockFreeSegment segment = (LockFreeSegment) _cur;
            int result = segment.addLast(task);
            switch (result) {
                case 0:
                    return true;
                case 1:
                    LockFreeSegment next = segment.next();
                    do {
                        // The loop stops once _cur no longer points at the old segment, because
                        // another thread has already moved it forward.
                        if (CUR_UPDATER.compareAndSet(this, segment, next)) break;
                    } while (CUR_UPDATER.get(this) == segment);
                    break;
                case 2:
                    return false;
            }
        }
    }

    public final void close() {
        while (true) {
            LockFreeSegment segment = (LockFreeSegment) _cur;
            if (segment.close()) return;
            LockFreeSegment next = segment.next();
            do {
                if (CUR_UPDATER.compareAndSet(this, segment, next)) break;
            } while (CUR_UPDATER.get(this) == segment);
        }
    }

    public final int size() {
        return ((LockFreeSegment) _cur).size();
    }

    public final E removeFirstOrNull() {
        while (true) {
            LockFreeSegment segment = (LockFreeSegment) _cur;
            Object removed = segment.removeFirst();
            if (removed != LockFreeSegment.REMOVED_MARKER) return (E) removed;
            LockFreeSegment next = segment.next();
            do {
                if (CUR_UPDATER.compareAndSet(this, segment, next)) break;
            } while (CUR_UPDATER.get(this) == segment);
        }
    }
}
