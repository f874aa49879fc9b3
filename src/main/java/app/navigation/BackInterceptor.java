/*
 * As in HistoryBackInterceptor, one method both queries and performs a back press.
 */
package app.navigation;

/**
 * Asked with false whether it takes a back press, and called with true to take it.
 */
public interface BackInterceptor {
    Boolean apply(Boolean perform);
}
