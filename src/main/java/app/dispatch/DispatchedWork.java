/*
 * Abstract Runnable that exposes, through getDelegate, the continuation it resumes when run.
 */
package app.dispatch;

import app.coroutines.Resumable;

/**
 * Work handed to a Dispatcher; running it resumes the continuation it wraps.
 */
public abstract class DispatchedWork<T> implements Runnable {

    public abstract Resumable<T> getDelegate();
}
