/*
 * Saves a dark-mode choice to the preference singleton's cache and to its shared preferences, then
 * notifies the dark-mode observers.
 */
package app.support;

public final class DarkModeRunnable implements Runnable {
    public final boolean enabled;

    public DarkModeRunnable(boolean newState) {
        this.enabled = newState;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DebugLog.trace();
        AppPreferences prefs = AppPreferences.getInstance();
        boolean enabled = this.enabled;
        // The cache is set before the asynchronous apply(), so the in-memory value is already
        // current when observers are told.
        prefs.darkModeCache = enabled;
        prefs.prefs.edit().putBoolean("isDarkModeEnabled", enabled).apply();
        DarkModeManager.getInstance().notifyObservers();
    }
}
