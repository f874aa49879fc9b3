// Stand-in for androidx concurrent-futures AbstractResolvableFuture: a value set once by compare-and-set, then completion.
package androidx.concurrent.futures;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class AbstractResolvableFuture<V> {
    /** Stands for a null result. */
    public static final Object NULL = new Object();
    /** Sets the value atomically. */
    public static final AtomicHelper ATOMIC_HELPER = new AtomicHelper();

    public volatile Object value;

    /** Completes the future: wakes every thread waiting on it. */
    public static void complete(AbstractResolvableFuture<?> future) {
        synchronized (future) {
            // Only threads waiting on this object's monitor are woken here, while androidx unparks
            // the future's own waiter list and runs its listeners.
            future.notifyAll();
        }
    }

    public static final class AtomicHelper {
        @SuppressWarnings("rawtypes")
        private static final AtomicReferenceFieldUpdater<AbstractResolvableFuture, Object> VALUE =
                AtomicReferenceFieldUpdater.newUpdater(AbstractResolvableFuture.class, Object.class, "value");

        /** Sets the future's value to update if it still is expect. */
        public boolean casValue(AbstractResolvableFuture<?> future, Object expect, Object update) {
            return VALUE.compareAndSet(future, expect, update);
        }
    }
}
