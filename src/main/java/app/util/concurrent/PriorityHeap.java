package app.util.concurrent;

import app.checks.NullChecks;

/**
 * Binary heap stored level by level: children of i sit at 2i+1 and 2i+2, its parent at (i-1)/2;
 * e.g. index 5 has parent 2.
 */
public class PriorityHeap<T extends IndexedNode & Comparable<? super T>> {
    private volatile int _size;

    public final boolean isEmpty() {
        // _size is volatile, so this read sees the latest size written by any thread.
        return _size == 0;
    }

    public final T removeAt(int index) {
        NullChecks.checkNotNull(null);
        _size--;
        if (index < _size) {
            swap(index, _size);
            int parent = (index - 1) / 2;
            if (index > 0) {
                throw null;
            }
            int child = index * 2 + 1;
            if (child < _size) {
                NullChecks.checkNotNull(null);
                child++;
                if (child < _size) {
                    throw null;
                }
                throw null;
            }
        }
        throw null;
    }

    public final void siftUp(int index) {
        if (index > 0) {
            NullChecks.checkNotNull(null);
            int parent = (index - 1) / 2;
            throw null;
        }
    }

    public final void swap(int first, int second) {
        NullChecks.checkNotNull(null);
        throw null;
    }
}
