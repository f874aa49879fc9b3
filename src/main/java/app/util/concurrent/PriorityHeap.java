package app.util.concurrent;

import app.checks.NullChecks;
import app.dispatch.TaskLoop;

import java.util.Arrays;

/**
 * Binary heap stored level by level: children of i sit at 2i+1 and 2i+2, its parent at (i-1)/2;
 * e.g. index 5 has parent 2.
 */
public class PriorityHeap<T extends IndexedNode & Comparable<? super T>> {
    private T[] nodes;
    private volatile int _size;

    public final boolean isEmpty() {
        // _size is volatile, so this read sees the latest size written by any thread.
        return _size == 0;
    }

    public final T removeAt(int index) {
        T[] nodes = this.nodes;
        NullChecks.checkNotNull(nodes);
        _size--;
        if (index < _size) {
            swap(index, _size);
            int parent = (index - 1) / 2;
            if (index > 0 && nodes[index].compareTo(nodes[parent]) < 0) {
                swap(index, parent);
                siftUp(parent);
            } else {
                // Sift down: move the node below its smaller child until neither child is smaller.
                int child = index * 2 + 1;
                while (child < _size) {
                    if (child + 1 < _size && nodes[child + 1].compareTo(nodes[child]) < 0) {
                        child++;
                    }
                    if (nodes[index].compareTo(nodes[child]) <= 0) {
                        break;
                    }
                    swap(index, child);
                    index = child;
                    child = index * 2 + 1;
                }
            }
        }
        // The removed node leaves the queue: no owner and no slot.
        T result = nodes[_size];
        result.insertInto(null);
        result.setIndex(-1);
        nodes[_size] = null;
        return result;
    }

    public final void siftUp(int index) {
        if (index > 0) {
            T[] nodes = this.nodes;
            NullChecks.checkNotNull(nodes);
            int parent = (index - 1) / 2;
            if (nodes[parent].compareTo(nodes[index]) > 0) {
                swap(index, parent);
                siftUp(parent);
            }
        }
    }

    public final void swap(int first, int second) {
        T[] nodes = this.nodes;
        NullChecks.checkNotNull(nodes);
        T atFirst = nodes[first];
        T atSecond = nodes[second];
        nodes[first] = atSecond;
        atSecond.setIndex(first);
        nodes[second] = atFirst;
        atFirst.setIndex(second);
    }

    /**
     * Adds {@code node} in its place by priority; the node records this queue as its owner and
     * its slot. The array starts at 4 slots and doubles when full.
     */
    public final void addLast(T node) {
        node.insertInto((TaskLoop.DelayedQueue) this);
        T[] nodes = this.nodes;
        int size = _size;
        if (nodes == null) {
            nodes = (T[]) new IndexedNode[4];
            this.nodes = nodes;
        } else if (size >= nodes.length) {
            nodes = Arrays.copyOf(nodes, size * 2);
            this.nodes = nodes;
        }
        nodes[size] = node;
        node.setIndex(size);
        _size = size + 1;
        siftUp(size);
    }
}
