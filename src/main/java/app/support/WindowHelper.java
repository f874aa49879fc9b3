/*
 * Wrappers for window calls: stop the decor fitting system windows, and set the light status bar
 * appearance.
 */
package app.support;

import android.view.Window;
import android.view.WindowInsetsController;

public final class WindowHelper {
    public static void disableFitsSystemWindows(Window window) {
        window.setDecorFitsSystemWindows(false);
    }

    /**
     * The mask limits the change to the light status bar bit. An appearance of 0 clears it, and
     * APPEARANCE_LIGHT_STATUS_BARS sets it, leaving other appearance bits alone.
     */
    public static void setSystemBarsAppearance(WindowInsetsController windowInsetsController, int appearance) {
        windowInsetsController.setSystemBarsAppearance(
            appearance,
            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
        );
    }
}
