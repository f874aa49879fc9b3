// Stand-in for androidx concurrent-futures CallbackToFutureAdapter: its SafeFuture and the Completer that completes it.
package androidx.concurrent.futures;

public final class CallbackToFutureAdapter {
    public static class SafeFuture<V> extends AbstractResolvableFuture<V> {
        /** Stands for the Completer type. */
        public interface CompleterType {
        }
    }

    /** Completes its future. */
    public static class Completer implements SafeFuture.CompleterType {
        public final SafeFuture future;

        public Completer(SafeFuture future) {
            this.future = future;
        }

        /** Fails the future; false when it already had a value. */
        public boolean setException(Throwable t) {
            // The throwable is dropped here, while androidx keeps it, checked non-null, in its
            // Failure value for get() to report.
            if (AbstractResolvableFuture.ATOMIC_HELPER.casValue(future, null, new Failure())) {
                AbstractResolvableFuture.complete(future);
                return true;
            }
            return false;
        }

        /** The value of a failed future. */
        static final class Failure {
        }
    }
}
