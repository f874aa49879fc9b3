/*
 * Process-wide holder for the app's private SharedPreferences and a few values cached from them or
 * read from the system. init must run before getInstance, and other managers read cachedToken and
 * prefs directly through the instance.
 */
package app.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Log;

import activity.BaseActivity;

public final class AppPreferences {
    public static volatile AppPreferences instance;

    public SharedPreferences prefs;
    public String cachedToken;
    public Boolean darkModeCache;
    public Boolean systemNavSwipesEnabled;
    public String cachedValue;

    /**
     * Each call builds a fresh instance, so any cached token or dark-mode value from an earlier
     * instance is dropped.
     */
    public static void init(BaseActivity dActivity) {
        Context appContext = dActivity.getApplicationContext();
        instance = new AppPreferences();
        instance.prefs = appContext.getSharedPreferences("QualelixPreferences", Context.MODE_PRIVATE);

        final Resources resources = appContext.getResources();
        // getIdentifier returns 0 when no such framework resource exists, so the id check keeps
        // getInteger from being called with an invalid id. The flag is true only when the resource
        // exists and its value is 2.
        int navInteractionId = resources.getIdentifier("config_navBarInteractionMode", "integer", "android");
        instance.systemNavSwipesEnabled = (
                navInteractionId > 0 && (resources.getInteger(navInteractionId) == 2)
        );
        String message = "[Prefs] Detect systemNavSwipesEnabled: " + instance.systemNavSwipesEnabled;
        Log.d("ACME_LOG", message);
    }

    public static AppPreferences getInstance() {
        if (instance == null) {
            throw new RuntimeException("AppPreferences not initialized");
        }
        return instance;
    }

    public boolean isDarkModeEnabled() {
        // The stored flag is read once and then cached; later writes to the preference are not
        // seen until darkModeCache is set back to null.
        if (darkModeCache == null) {
            darkModeCache = prefs.getBoolean("isDarkModeEnabled", false);
        }
        return darkModeCache;
    }
}
