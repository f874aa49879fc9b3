/*
 * Continuation contract in which resumeWith takes the result as an Object and getContext tells
 * where it runs.
 */
package app.coroutines;

/**
 * A suspended computation that is resumed with its result.
 */
public interface Resumable<T> {
    ExecutionContext getContext();

    void resumeWith(Object result);
}
