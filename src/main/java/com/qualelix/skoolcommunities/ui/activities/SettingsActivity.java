/*
 * Screen that can be opened by a shake or started directly, so onCreate sets up the shared
 * instances itself. AppEnvironment.init always runs, while the preferences and the dark-mode
 * manager are created only if missing. The version line is built from the environment's three
 * version parts.
 */
package com.qualelix.skoolcommunities.ui.activities;

import android.os.Bundle;
import android.widget.TextView;

import activity.BaseActivity;

import app.support.AppEnvironment;
import app.support.AppPreferences;
import app.support.DarkModeManager;
import app.ui.listeners.SettingsCloseListener;
import app.ui.listeners.ThemeApplier;

import com.qualelix.skoolcommunities.BuildConfig;
import com.qualelix.skoolcommunities.R;

/**
 * Shows the app's name, version and build date, themed light or dark, and closes on its button.
 * It can start on its own, so it sets up what it reads when no MainActivity did.
 */
public class SettingsActivity extends BaseActivity {
    /** Held here because DarkModeManager keeps its observers only weakly. */
    public DarkModeManager.ThemeObserver themeObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppEnvironment.init(this);
        // Unlike MainActivity, this activity does not initialise the preferences again when they
        // already exist.
        if (AppPreferences.instance == null) AppPreferences.init(this);
        if (DarkModeManager.instance == null) DarkModeManager.instance = new DarkModeManager();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // The listener gets this activity so it can close it.
        findViewById(R.id.settings_button_close).setOnClickListener(new SettingsCloseListener(this));

        AppEnvironment environment = AppEnvironment.getInstance();
        // For example, versionName "1.0", revision 1 and build "42" give "1.0.R1.42"; before init
        // reads the package, this is "0.R1.0".
        String version = environment.getVersionName() + ".R" + environment.getRevision() + "." + AppEnvironment.getBuildNumber();
        ((TextView) findViewById(R.id.settings_text_about_name)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.settings_text_about_version)).setText(getString(R.string.settings_version, version));
        ((TextView) findViewById(R.id.settings_text_about_date)).setText(getString(R.string.settings_date, BuildConfig.BUILD_DATE));

        themeObserver = new DarkModeManager.ThemeObserver();
        // The 0 is passed through as given; the observer then applies the theme to this activity.
        themeObserver.addListener(new ThemeApplier(this, 0));
    }
}
