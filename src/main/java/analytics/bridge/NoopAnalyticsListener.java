/*
 * Shared event handler that does nothing with an event except dereference it, so a null event
 * throws.
 */
package analytics.bridge;

public final class NoopAnalyticsListener implements com.google.firebase.events.EventHandler {
    public static final NoopAnalyticsListener INSTANCE = new NoopAnalyticsListener();

    @Override
    public final void handle(com.google.firebase.events.Event event) {
        event.getClass();
    }
}
