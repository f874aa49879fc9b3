/*
 * Contract for where resumptions run: callers ask isDispatchNeeded first and hand the work to
 * dispatch only when it returns true.
 */
package app.coroutines;

/**
 * Runs resumptions, for example on another thread.
 */
public interface Dispatcher {
    /**
     * Whether a resumption in {@code context} must go through {@link #dispatch}; false resumes it
     * on the calling thread.
     */
    boolean isDispatchNeeded(ExecutionContext context);

    void dispatch(ExecutionContext context, Runnable block);
}
