package app.util.concurrent;

import app.checks.NullChecks;
import app.dispatch.TaskLoop;

import java.util.Arrays;

/**
 * Binary heap stored level by level: children of i sit at 2i+1 and 2i+2, its parent at (i-1)/2;
 * e.g. index 5 has parent 2.
 */
public class PriorityHeap<T extends IndexedNode & Comparable<? super T>> {
    private T[] a;
    private volatile int _size;

    public final boolean isEmpty() {
        // _size is volatile, so this read sees the latest size written by any thread.
        return _size == 0;
    }

    public final T removeAt(int index) {
        T[] a = this.a;
        NullChecks.checkNotNull(a);
        _size--;
        if (index < _size) {
            swap(index, _size);
            int parent = (index - 1) / 2;
            if (index > 0 && a[index].compareTo(a[parent]) < 0) {
                swap(index, parent);
                siftUp(parent);
            } else {
                // Sift down: move the node below its smaller child until neither child is smaller.
                int child = index * 2 + 1;
                while (child < _size) {
                    if (child + 1 < _size && a[child + 1].compareTo(a[child]) < 0) {
                        child++;
                    }
                    if (a[index].compareTo(a[child]) <= 0) {
                        break;
                    }
                    swap(index, child);
                    index = child;
                    child = index * 2 + 1;
                }
            }
        }
        // The removed node leaves the queue: no owner and no slot.
        T result = a[_size];
        result.insertInto(null);
        result.setIndex(-1);
        a[_size] = null;
        return result;
    }

    public final void siftUp(int index) {
        if (index > 0) {
            T[] a = this.a;
            NullChecks.checkNotNull(a);
            int parent = (index - 1) / 2;
            if (a[parent].compareTo(a[index]) > 0) {
                swap(index, parent);
                siftUp(parent);
            }
        }
    }

    public final void swap(int first, int second) {
        T[] a = this.a;
        NullChecks.checkNotNull(a);
        T atFirst = a[first];
        T atSecond = a[second];
        a[first] = atSecond;
        atSecond.setIndex(first);
        a[second] = atFirst;
        atFirst.setIndex(second);
    }

    /**
     * Adds {@code node} in its place by priority; the node records this queue as its owner and
     * its slot. The array starts at 4 slots and doubles when full.
     */
    public final void addLast(T node) {
        node.insertInto((TaskLoop.DelayedQueue) this);
        T[] a = this.a;
        int i = _size;
        if (a == null) {
            a = (T[]) new IndexedNode[4];
            this.a = a;
        } else if (i >= a.length) {
            a = Arrays.copyOf(a, i * 2);
            this.a = a;
        }
        a[i] = node;
        node.setIndex(i);
        _size = i + 1;
        siftUp(i);
    }
}
