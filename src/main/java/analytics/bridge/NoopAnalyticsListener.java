package analytics.bridge;

public final class NoopAnalyticsListener implements n4.b_2 {
    /**
     * Single shared instance; the listener has no state.
     */
    public static final NoopAnalyticsListener INSTANCE = new NoopAnalyticsListener();

    @Override
    public final void a(n4.a_2 event) {
        event.getClass();
    }
}
