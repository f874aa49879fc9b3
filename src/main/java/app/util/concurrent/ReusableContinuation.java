package app.util.concurrent;

import app.coroutines.ExecutionContext;
import app.coroutines.Resumable;
import app.debug.DebugStrings;
import app.dispatch.DispatchedWork;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ReusableContinuation<T> extends DispatchedWork<T> implements Resumable<T> {
    private volatile Object _reusableCancellableContinuation;

    static {
        AtomicReferenceFieldUpdater.newUpdater(ReusableContinuation.class, Object.class, "_reusableCancellableContinuation");
    }

    public ReusableContinuation() {
        super();
        throw null;
    }

    @Override
    public void resumeWith(Object obj) {
        throw null;
    }

    @Override
    public ExecutionContext getContext() {
        throw null;
    }

    @Override
    public Resumable<T> getDelegate() {
        // Returning itself makes this object both the dispatched work and the continuation it
        // resumes.
        return this;
    }

    @Override
    public String toString() {
        // The first slot is always the literal null; the second is whatever DebugStrings renders
        // for null.
        return "DispatchedContinuation[null, " + DebugStrings.toDebugString(null) + "]";
    }
}
