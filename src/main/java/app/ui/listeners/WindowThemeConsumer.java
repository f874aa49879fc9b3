/*
 * Re-applies the status-bar theme to the stored window, using the main activity's resources, each
 * time it receives a dark-mode flag and a DarkModeManager. The flag is cast but does not enter the
 * call, and the manager is dereferenced only so that a null one fails.
 */
package app.ui.listeners;

import android.content.res.Resources;
import android.view.Window;

import app.support.DarkModeManager;

import com.qualelix.skoolcommunities.ui.activities.MainActivity;

import java.util.function.BiConsumer;

public final class WindowThemeConsumer implements BiConsumer {
    public final MainActivity activity;
    public final Window window;

    public WindowThemeConsumer(MainActivity activity, Window window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void accept(Object darkModeEnabled, Object darkModeManager) {
        Boolean darkMode = (Boolean) darkModeEnabled;
        DarkModeManager dm = (DarkModeManager) darkModeManager;

        Resources res = activity.getResources();
        dm.getClass();
        DarkModeManager.applyStatusBarTheme(this.window, res);
    }
}
