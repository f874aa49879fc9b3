/*
 * Applies light or dark colours to views and the status bar from the dark-mode preference, and
 * spreads theme changes to registered observers. The static apply helpers each pick the dark
 * resource id when their flag is true, else the light one. ThemeObserver.addListener registers an
 * observer with the manager's list once, on its first listener. notifyObservers then reads the
 * preference once and passes it to every listener of every observer still reachable.
 */
package app.support;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualelix.skoolcommunities.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.function.BiConsumer;

public final class DarkModeManager {
    /**
     * No method in this class assigns it, and getInstance throws while it is null.
     */
    public static volatile DarkModeManager instance;

    /**
     * Held weakly so registration does not keep observers alive; cleared references are skipped
     * during notification but are not removed from the list.
     */
    public final ArrayList<WeakReference<ThemeObserver>> observers = new ArrayList<WeakReference<ThemeObserver>>();

    public static DarkModeManager getInstance() {
        if (instance == null) {
            throw new RuntimeException("DarkModeManager not initialized");
        }
        return instance;
    }

    public static void applyBackgroundColor(View view, Resources res, int darkID, int lightID, boolean isEnabled) {
        view.setBackgroundColor(
            res.getColor(isEnabled ? darkID : lightID, null)
        );
    }

    public static void applyBackgroundTint(View view, Resources res, int darkID, int lightID, boolean isEnabled) {
        view.setBackgroundTintList(
            ColorStateList.valueOf(
                res.getColor(isEnabled ? darkID : lightID, null)
            )
        );
    }

    public static void applyImageTint(ImageView imageView, Resources res, int darkID, int lightID, boolean isEnabled) {
        imageView.setImageTintList(
            ColorStateList.valueOf(
                res.getColor(isEnabled ? darkID : lightID, null)
            )
        );
    }

    /**
     * Colours the status bar from the dark-mode preference, then makes its icons dark or light to
     * match the bar's brightness. AppPreferences must already be initialised. A null window
     * returns before anything is read.
     */
    public static void applyStatusBarTheme(Window window, Resources res) {
        if (window == null) return;

        final AppPreferences preferences = AppPreferences.getInstance();
        final int statusBarColor = res.getColor(
                preferences.isDarkModeEnabled() ? R.color.dark_app_status_bar : R.color.base_app_status_bar,
                null);
        final float[] hsvColor = new float[3];

        // setStatusBarColor only takes effect when the window draws system bar backgrounds and the
        // translucent status flag is off, so both flags are set first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(statusBarColor);

        Color.colorToHSV(statusBarColor, hsvColor);
        // The HSV value (brightness) decides: above 0.5 counts as a light bar and asks for dark
        // icons. White has value 1.0 and counts as light; black has 0.0 and does not.
        boolean isLightColorScheme = hsvColor[2] > 0.5;

        DebugLog.trace();

        // If the decor view is null on API 30, control falls through to the insets-controller path
        // below.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
            // On API 30 the decor view flags alone are applied when a decor view exists
            View contentView = window.getDecorView();
            if (contentView != null) {
                int flags = contentView.getSystemUiVisibility();
                if (isLightColorScheme) {
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                contentView.setSystemUiVisibility(flags);
                return;
            }
        }

        // Set once the insets controller has applied the appearance. Otherwise the decor-view
        // flags are used, which also covers every API below 30.
        boolean finalPatchApplied = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController ws = window.getInsetsController();
            if (ws != null) {
                WindowHelper.setSystemBarsAppearance(
                        ws, isLightColorScheme ? WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS : 0);
                finalPatchApplied = true;
            }
            else {
                DebugLog.trace();
            }
        }

        if (!finalPatchApplied) {
            View contentView = window.getDecorView();
            if (contentView != null) {
                int flags = contentView.getSystemUiVisibility();
                if (isLightColorScheme) {
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                contentView.setSystemUiVisibility(flags);
            }
        }
    }

    public static void applyTextColor(TextView textView, Resources res, int darkID, int lightID, boolean isEnabled) {
        textView.setTextColor(
            res.getColor(isEnabled ? darkID : lightID, null)
        );
    }

    /**
     * The preference is read once, before the loop, so every listener in this pass gets the same
     * value.
     */
    public void notifyObservers() {
        boolean isDarkModeEnabled = AppPreferences.getInstance().isDarkModeEnabled();
        for (WeakReference<ThemeObserver> ref : observers) {
            ThemeObserver observer = ref.get();
            if (observer != null) {
                for (BiConsumer<Boolean, DarkModeManager> listener : observer.listeners) {
                    listener.accept(isDarkModeEnabled, this);
                }
            }
        }
    }

    public static final class ThemeObserver {
        public final ArrayList<BiConsumer<Boolean, DarkModeManager>> listeners = new ArrayList<BiConsumer<Boolean, DarkModeManager>>();

        /**
         * The new listener is called at once with the current mode, so it can style its views
         * without waiting for the next notifyObservers. This needs both AppPreferences and
         * DarkModeManager to be initialised.
         */
        public final void addListener(BiConsumer<Boolean, DarkModeManager> themeChangeListener) {
            // The observer is registered once, with its first listener.
            if (listeners.isEmpty()) {
                DarkModeManager.getInstance().observers.add(
                        new WeakReference<ThemeObserver>(this));
            }
            listeners.add(themeChangeListener);
            themeChangeListener.accept(
                    AppPreferences.getInstance().isDarkModeEnabled(),
                    DarkModeManager.getInstance());
        }
    }
}
