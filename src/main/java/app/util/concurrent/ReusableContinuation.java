package app.util.concurrent;

import app.coroutines.Dispatcher;
import app.coroutines.ExecutionContext;
import app.coroutines.Resumable;
import app.debug.DebugStrings;
import app.dispatch.DispatchedWork;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ReusableContinuation<T> extends DispatchedWork<T> implements Resumable<T> {
    public final Dispatcher dispatcher;
    public final Resumable<T> continuation;
    private Object state;
    private volatile Object _reusableCancellableContinuation;

    static {
        AtomicReferenceFieldUpdater.newUpdater(ReusableContinuation.class, Object.class, "_reusableCancellableContinuation");
    }

    public ReusableContinuation(Dispatcher dispatcher, Resumable<T> continuation) {
        super();
        this.dispatcher = dispatcher;
        this.continuation = continuation;
    }

    @Override
    public void resumeWith(Object result) {
        ExecutionContext context = continuation.getContext();
        // A dispatched resumption keeps the result until run() is called; otherwise the inner
        // continuation resumes on this thread.
        if (dispatcher.isDispatchNeeded(context)) {
            state = result;
            dispatcher.dispatch(context, this);
        } else {
            continuation.resumeWith(result);
        }
    }

    @Override
    public void run() {
        Object result = state;
        state = null;
        continuation.resumeWith(result);
    }

    @Override
    public ExecutionContext getContext() {
        return continuation.getContext();
    }

    @Override
    public Resumable<T> getDelegate() {
        // Returning itself makes this object both the dispatched work and its continuation; run()
        // resumes the inner continuation, not this one.
        return this;
    }

    @Override
    public String toString() {
        return "DispatchedContinuation[" + dispatcher + ", " + DebugStrings.toDebugString(continuation) + "]";
    }
}
