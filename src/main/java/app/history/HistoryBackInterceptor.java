/*
 * A Boolean in and a Boolean out let one method both query the interceptor and perform the back
 * press.
 */
package app.history;

/**
 * Asked with false, once the web view has no history, whether it takes a back press; called with
 * true to take it.
 */
public interface HistoryBackInterceptor {
    Boolean apply(Boolean perform);
}
