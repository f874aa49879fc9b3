// Stand-in for androidx concurrent-futures AbstractFuture: a value set once by compare-and-set, then completion.
package n;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class a_2<V> {
    /** Stands for a null result. */
    public static final Object p = new Object();
    /** Sets the value atomically. */
    public static final a o = new a();

    public volatile Object value;

    /** Completes the future: wakes every thread waiting on it. */
    public static void f(a_2<?> future) {
        synchronized (future) {
            future.notifyAll();
        }
    }

    /** The atomic helper. */
    public static final class a {
        @SuppressWarnings("rawtypes")
        private static final AtomicReferenceFieldUpdater<a_2, Object> VALUE =
                AtomicReferenceFieldUpdater.newUpdater(a_2.class, Object.class, "value");

        /** Sets the future's value to update if it still is expect. */
        public boolean b(a_2<?> future, Object expect, Object update) {
            return VALUE.compareAndSet(future, expect, update);
        }
    }
}
