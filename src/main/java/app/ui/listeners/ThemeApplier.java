/*
 * Recolors one screen for light or dark mode when it is handed a dark-mode flag and a
 * DarkModeManager. The constructor's type code says what the stored target is: 0 for the settings
 * activity, 1 for the drawer container, anything else for the nested-scrolling WebView. Each color
 * goes through the manager's static helpers, which take a dark and a base color resource plus the
 * flag. The drawer spinner is the exception, and its tint is picked here.
 */
package app.ui.listeners;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.support.DarkModeManager;

import com.qualelix.skoolcommunities.R;
import com.qualelix.skoolcommunities.ui.activities.SettingsActivity;
import com.qualelix.skoolcommunities.ui.webview.DrawerWebviewContainer;
import com.qualelix.skoolcommunities.ui.webview.NestedScrollingChildWebView;

import java.util.function.BiConsumer;

public final class ThemeApplier implements BiConsumer {
    /**
     * Selects the branch in accept and so the class the target is cast to; if type and target do
     * not match, the first call fails with ClassCastException.
     */
    public final int type;
    /**
     * Typed as KeyEvent.Callback, an interface that both Activity and View implement, so one field
     * can hold either kind of target.
     */
    public final KeyEvent.Callback target;

    public ThemeApplier(KeyEvent.Callback target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * The first argument is cast unchecked to Boolean and the second to DarkModeManager; the
     * Boolean must be non-null wherever it is unboxed.
     */
    @Override
    public void accept(Object darkModeEnabled, Object darkModeManager) {
        switch (type) {
            case 0: {
                SettingsActivity activity = (SettingsActivity) target;
                Boolean darkMode = (Boolean) darkModeEnabled;
                DarkModeManager dm = (DarkModeManager) darkModeManager;
                Window window = activity.getWindow();
                Resources res = activity.getResources();
                // The manager is dereferenced only so that a null manager fails here, since the
                // helpers called on it are static.
                dm.getClass();
                // Status-bar theming uses only the window and resources, not the dark-mode flag.
                DarkModeManager.applyStatusBarTheme(window, res);

                // Backgrounds are set first, then the text views. The scroll area and app bar take
                // the settings background pairs, and the title and the four about lines share one
                // text color pair.
                View view = activity.findViewById(R.id.settings_scroll_background);
                DarkModeManager.applyBackgroundColor(view, activity.getResources(), R.color.dark_settings_background, R.color.base_settings_background, darkMode);

                view = activity.findViewById(R.id.settings_appbar);
                DarkModeManager.applyBackgroundColor(view, activity.getResources(), R.color.dark_settings_title_background, R.color.base_settings_title_background, darkMode);

                TextView title = activity.findViewById(R.id.settings_text_title);
                DarkModeManager.applyTextColor(title, activity.getResources(), R.color.dark_settings_text, R.color.base_settings_text, darkMode);

                title = activity.findViewById(R.id.settings_text_about);
                DarkModeManager.applyTextColor(title, activity.getResources(), R.color.dark_settings_text, R.color.base_settings_text, darkMode);

                title = activity.findViewById(R.id.settings_text_about_name);
                DarkModeManager.applyTextColor(title, activity.getResources(), R.color.dark_settings_text, R.color.base_settings_text, darkMode);

                title = activity.findViewById(R.id.settings_text_about_version);
                DarkModeManager.applyTextColor(title, activity.getResources(), R.color.dark_settings_text, R.color.base_settings_text, darkMode);

                title = activity.findViewById(R.id.settings_text_about_date);
                DarkModeManager.applyTextColor(title, activity.getResources(), R.color.dark_settings_text, R.color.base_settings_text, darkMode);
                break;
            }
            case 1:{
                DrawerWebviewContainer container = (DrawerWebviewContainer) target;
                Boolean darkMode = (Boolean) darkModeEnabled;
                DarkModeManager dm = (DarkModeManager) darkModeManager;
                // The drawer background, title, arrow images, page-arrow overlays and the webview
                // drawer container are each colored from their own dark/base pair, in the order
                // below.
                View bg = container.findViewById(R.id.drawer_layout_background);
                Resources res = container.getResources();
                dm.getClass();
                DarkModeManager.applyBackgroundColor(bg, res, R.color.dark_drawer_background, R.color.base_drawer_background, darkMode.booleanValue());

                TextView title = container.findViewById(R.id.drawer_text_title);
                DarkModeManager.applyTextColor(title, container.getResources(), R.color.dark_drawer_foreground, R.color.base_drawer_foreground, darkMode);

                ImageView arrowBg = container.findViewById(R.id.drawer_image_arrow_background);
                DarkModeManager.applyImageTint(arrowBg, container.getResources(), R.color.dark_drawer_arrow_background, R.color.base_drawer_arrow_background, darkMode);

                ImageView arrow = container.findViewById(R.id.drawer_image_arrow);
                DarkModeManager.applyImageTint(arrow, container.getResources(), R.color.dark_drawer_arrow, R.color.base_drawer_arrow, darkMode);

                ProgressBar spinner = container.findViewById(R.id.drawer_spinner);
                // No manager helper is used for the spinner, so the resource is chosen inline and
                // wrapped in a single-color ColorStateList; with darkMode true the tint is the
                // dark_drawer_spinner color in every state.
                int spinnerColor = darkMode.booleanValue() ? R.color.dark_drawer_spinner : R.color.base_drawer_spinner;
                ColorStateList colorStateList = ColorStateList.valueOf(container.getResources().getColor(spinnerColor, null));
                spinner.setIndeterminateTintList(colorStateList);

                ImageView webPrevOverlay = container.findViewById(R.id.webview_prev_overlay);
                DarkModeManager.applyImageTint(webPrevOverlay, container.getResources(), R.color.dark_webview_arrow_overlay, R.color.base_webview_arrow_overlay, darkMode);

                ImageView webNextOverlay = container.findViewById(R.id.webview_next_overlay);
                DarkModeManager.applyImageTint(webNextOverlay, container.getResources(), R.color.dark_webview_arrow_overlay, R.color.base_webview_arrow_overlay, darkMode);

                // The prev and next overlays also get a background tint from the underlay color
                // pair, on top of the image tint applied above.
                View webPrevBg = container.findViewById(R.id.webview_prev_overlay);
                DarkModeManager.applyBackgroundTint(webPrevBg, container.getResources(), R.color.dark_webview_arrow_underlay, R.color.base_webview_arrow_underlay, darkMode);

                View webNextBg = container.findViewById(R.id.webview_next_overlay);
                DarkModeManager.applyBackgroundTint(webNextBg, container.getResources(), R.color.dark_webview_arrow_underlay, R.color.base_webview_arrow_underlay, darkMode);

                // The drawer container reuses the drawer background pair, so it matches
                // drawer_layout_background.
                View drawerContainer = container.findViewById(R.id.webview_drawer_container);
                DarkModeManager.applyBackgroundColor(drawerContainer, container.getResources(), R.color.dark_drawer_background, R.color.base_drawer_background, darkMode);
                break;
            }
            default: {
                // Any type other than 0 or 1 ends up here, so an unknown code is handled as the
                // WebView case.
                NestedScrollingChildWebView webView = (NestedScrollingChildWebView) target;
                Boolean darkMode = (Boolean) darkModeEnabled;
                DarkModeManager dm = (DarkModeManager) darkModeManager;

                Resources res = webView.getResources();
                dm.getClass();
                // The WebView takes the drawer background colors, so its backdrop matches the
                // drawer around it.
                DarkModeManager.applyBackgroundColor(webView, res, R.color.dark_drawer_background, R.color.base_drawer_background, darkMode.booleanValue());
                break;
            }
        }
    }
}
