/*
 * A fixed-size ring segment of a lock-free FIFO. Producers reserve a slot by advancing the tail in
 * _state and then write the element; consumers advance the head and clear the slot. When a segment
 * fills up or must be abandoned, next() freezes it and copies its live entries into a successor
 * twice as large, and calls on the frozen segment then tell the caller to move on. Indices are
 * 30-bit counters that keep counting across segments and are masked to find a slot.
 */
package app.util.concurrent;

import kotlinx.coroutines.internal.Symbol;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

// _state packs the head index (bits 0-29), the tail index (bits 30-59), the frozen flag (bit 60) and the closed flag (bit 61).
public final class LockFreeSegment<E> {
    public final int capacity;
    public final boolean singleConsumer;
    /**
     * Returned by removeFirst when this segment is frozen, telling the caller to retry on next().
     */
    public static final Symbol REMOVED_MARKER = new Symbol(1, "REMOVE_FROZEN");
    public static final AtomicReferenceFieldUpdater NEXT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LockFreeSegment.class, Object.class, "_next");
    public static final AtomicLongFieldUpdater STATE_UPDATER = AtomicLongFieldUpdater.newUpdater(LockFreeSegment.class, "_state");
    public final AtomicReferenceArray array;
    public final int mask;
    private volatile Object _next;
    private volatile long _state;

    public LockFreeSegment(int cap, boolean singleConsumer) {
        this.capacity = cap;
        this.singleConsumer = singleConsumer;
        // Indices are reduced with this mask instead of a modulus, which is why capacity must be a
        // power of two; for capacity 8 the mask is 7.
        this.mask = cap - 1;
        this._next = null;
        this._state = 0L;
        this.array = new AtomicReferenceArray(cap);
        boolean maskInRange = mask <= 1073741823;
        if (!maskInRange) {
            throw new IllegalStateException("Check failed.");
        }
        boolean powerOfTwo = (capacity & mask) == 0;
        if (!powerOfTwo) {
            throw new IllegalStateException("Check failed.");
        }
    }

    /**
     * Returns 0 when the element is stored, 1 when this segment is full or frozen and the caller
     * must go on to next(), and 2 when the queue is closed.
     */
    public final int addLast(E element) {
        long state;
        int firstIdx;
        int lastIdx;
        int copied;
        do {
            state = _state;
            if ((0x3000000000000000L & state) != 0L) {
                return (state & 0x2000000000000000L) != 0L ? 2 : 1;
            }
            firstIdx = (int) ((0x3fffffffL & state) & 0x3fffffff);
            lastIdx = (int) (((state & 0xfffffffc0000000L) >> 30) & 0x3fffffff);
            int mask = this.mask;
            // With capacity 8 and head 0, a tail of 6 already counts as full, so a segment stores
            // at most capacity minus 2 elements.
            if (((lastIdx + 2) & mask) == (firstIdx & mask)) return 1;
            // With several consumers, a non-null slot at the tail was claimed by a consumer that
            // has not cleared it yet. Segments of at least 1024 slots that are at most half full
            // retry until it is cleared; otherwise the segment is reported full.
            if (!this.singleConsumer && this.array.get(mask & lastIdx) != null) {
                int cap = this.capacity;
                if (cap >= 1024 && ((lastIdx - firstIdx) & 0x3fffffff) <= (cap >> 1)) {
                    continue;
                }
                return 1;
            }
            int newLastIdx = (lastIdx + 1) & 0x3fffffff;
            // The CAS keeps the flags and head and swaps in the new tail, reserving the slot; the
            // element is written only afterwards, so readers can briefly see the slot as null.
            if (STATE_UPDATER.compareAndSet(this, state, (0xF00000003FFFFFFFL & state) | (((long) newLastIdx) << 30))) {
                this.array.set(mask & lastIdx, element);
                LockFreeSegment segment = this;
                // If next() froze the segment between reservation and write, the copy may hold an
                // IndexMarker for this index. The element replaces it in each successor reached
                // while segments stay frozen, and the walk stops at the first successor without
                // that marker.
                while ((segment._state & 0x1000000000000000L) != 0L) {
                    segment = segment.next();
                    AtomicReferenceArray atomicReferenceArray = segment.array;
                    int slot = segment.mask & lastIdx;
                    Object currentState = atomicReferenceArray.get(slot);
                    if ((currentState instanceof LockFreeSegment.IndexMarker) && ((LockFreeSegment.IndexMarker) currentState).index == lastIdx) {
                        atomicReferenceArray.set(slot, element);
                        copied = 1;
                    } else {
                        copied = 0;
                    }
                    if (copied == 0) {
                        return 0;
                    }
                }
                return 0;
            }
        } while (true);
    }

    /**
     * Returns true once the closed flag is set, or was already set; returns false if the segment
     * is frozen, so the caller must close the successor instead.
     */
    public final boolean close() {
        long state;
        do {
            state = _state;
            if ((state & 0x2000000000000000L) != 0L) {
                return true;
            }
            if ((0x1000000000000000L & state) != 0L) {
                return false;
            }
        } while (!STATE_UPDATER.compareAndSet(this, state, state | 0x2000000000000000L));
        return true;
    }

    public final int size() {
        long state = this._state;
        int lastIdx = (int) ((state & 0xfffffffc0000000L) >> 30) & 0x3fffffff;
        int firstIdx = (int) (0x3fffffffL & state);
        // Masking the difference handles counter wrap: head 0x3FFFFFFE and tail 1 give a size of
        // 3.
        return (lastIdx - firstIdx) & 0x3fffffff;
    }

    public final boolean isEmpty() {
        long state = _state;
        return (0x3fffffffL & state) == ((state & 0xfffffffc0000000L) >> 30);
    }

    /**
     * Racing callers all freeze the segment and all return the single successor whose CAS on _next
     * succeeded.
     */
    public final LockFreeSegment<E> next() {
        long state;
        do {
            state = _state;
            if ((state & 0x1000000000000000L) == 0L) {
                long frozenState = state | 0x1000000000000000L;
                if (STATE_UPDATER.compareAndSet(this, state, frozenState)) {
                    state = frozenState;
                } else {
                    continue;
                }
            }
            while (true) {
                LockFreeSegment<E> newSegment = (LockFreeSegment<E>) NEXT_UPDATER.get(this);
                if (newSegment != null) {
                    return newSegment;
                }
                newSegment = new LockFreeSegment<E>(capacity * 2, singleConsumer);
                int firstIdx = (int) (0x3fffffffL & state);
                int lastIdx = (int) ((state & 0xfffffffc0000000L) >> 30);
                while (true) {
                    if ((firstIdx & mask) == (lastIdx & mask)) break;
                    Object value = array.get(mask & firstIdx);
                    // A null slot was reserved by a producer that has not written yet, so an
                    // IndexMarker holds the place for addLast to fill in.
                    if (value == null) {
                        value = new IndexMarker(firstIdx);
                    }
                    // Indices are not rebased: each entry keeps its counter value under the larger
                    // mask, so head and tail carry over unchanged, without the frozen flag.
                    newSegment.array.set(newSegment.mask & firstIdx, value);
                    firstIdx++;
                }
                newSegment._state = (0xEFFFFFFFFFFFFFFFL & state);
                while (!NEXT_UPDATER.compareAndSet(this, null, newSegment) && NEXT_UPDATER.get(this) == null) {}
            }
        } while (true);
    }

    /**
     * Returns the oldest element; returns null when the segment is empty or its head entry is not
     * written yet, and REMOVED_MARKER when the segment is frozen.
     */
    public final Object removeFirst() {
        long nextHead;
        Object value;

        while (true) {
            long state = _state;
            if ((state & 0x1000000000000000L) != 0L) {
                return REMOVED_MARKER;
            }
            int head = (int) (state & 0x3fffffffL);
            int mask = this.mask;
            int headIdx = mask & head;
            int tailIdx = (int) ((state & 0xfffffffc0000000L) >> 30) & mask;
            if (tailIdx == headIdx) {
                return null;
            }
            value = array.get(headIdx);
            // The slot is reserved but not written: a single consumer gives up for now, while
            // several consumers spin until the producer writes it.
            if (value == null) {
                if (singleConsumer) {
                    return null;
                }
                continue;
            }
            if (value instanceof IndexMarker) {
                return null;
            }
            nextHead = (head + 1) & 0x3fffffff;
            if (STATE_UPDATER.compareAndSet(this, state, (state & ~0x3fffffffL) | nextHead)) {
                array.set(this.mask & head, null);
                return value;
            }
            // For a single consumer, a failed CAS can only come from producers or a freeze
            // changing _state, so the value read still belongs to it and only the head move is
            // left.
            if (singleConsumer) {
                break;
            }
        }
        // Only the single consumer moves the head, so retry until it is moved, following frozen segments to their successors.
        LockFreeSegment<E> segment = this;
        while (true) {
            long state = segment._state;
            int head = (int) (state & 0x3fffffffL);
            if ((state & 0x1000000000000000L) != 0L) {
                segment = segment.next();
            } else {
                if (!STATE_UPDATER.compareAndSet(segment, state, (state & ~0x3fffffffL) | nextHead)) {
                    continue;
                }
                segment.array.set(segment.mask & head, null);
                segment = null;
            }
            if (segment == null) {
                return value;
            }
        }
    }

    public static final class IndexMarker {
        public final int index;

        public IndexMarker(int index) {
            this.index = index;
        }
    }
}
