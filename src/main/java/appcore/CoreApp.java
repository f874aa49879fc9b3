/*
 * Keeps one lazily created instance; getDefault is synchronized, so concurrent first calls still
 * get the same object.
 */
package appcore;

/**
 * The default app instance that push messaging belongs to; created on first use.
 */
public final class CoreApp {
    private static CoreApp defaultApp;

    public static synchronized CoreApp getDefault() {
        if (defaultApp == null) {
            defaultApp = new CoreApp();
        }
        return defaultApp;
    }
}
