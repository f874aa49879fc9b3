/*
 * onCreate has to run in order: the environment, the preferences and the dark-mode manager first,
 * then super.onCreate and the splash theme, then the launchers, which must be registered before
 * the activity starts, and then the layout and the fragment. The start link is stored in
 * AppEnvironment.customUrl before the layout inflates. onNewIntent updates that link and loads it
 * into the fragment's web view. onResume sends a pending notification-settings answer. The shake
 * listener is added to a process-wide detector and taken off again in onDestroy. The active flag,
 * set between onStart and onStop, gates the shake action.
 */
package com.qualelix.skoolcommunities.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;

import app.contextmenu.FileChooserResultCallback;
import app.helpers.ResourceHelper;
import app.support.ApiCompatHelpers;
import app.support.AppEnvironment;
import app.support.AppPreferences;
import app.support.ContentInfoHelper;
import app.support.DarkModeManager;
import app.support.DeepLinkResolver;
import app.support.PushNotificationsManager;
import app.support.ShakeDetector;
import app.support.WebViewActionRunnable;
import app.support.WindowHelper;
import app.ui.listeners.MainActivityBridge;
import app.ui.listeners.WindowThemeConsumer;

import com.qualelix.skoolcommunities.R;
import com.qualelix.skoolcommunities.ui.fragments.HomeFragment;

import contract.RequestMultiplePermissionsContract;
import contract.StartActivityForResultContract;

/**
 * The start screen: sets up the app-wide singletons, hosts HomeFragment with its web view, routes
 * intents for a result (file chooser, mail) and permission requests for it, opens launch and
 * notification links, and opens the settings on a shake.
 */
public class MainActivity extends FragmentActivity {
    /**
     * True while started (onStart to onStop): page loads are cancelled and a shake opens no
     * settings while the app is in the background.
     */
    public boolean active;
    /** Waits for the result of the intent routed through intentRouter. */
    public FileChooserResultCallback fileChooserCallback;
    /**
     * Registered with StartActivityForResultContract; each result goes once to
     * fileChooserCallback.
     */
    public ActivityResultLauncher intentRouter;
    /** Waits for the answer map of the request launched through permissionLauncher. */
    public ValueCallback permissionCallback;
    /**
     * Registered with RequestMultiplePermissionsContract; its answers go to the ResourceHelper
     * given at registration.
     */
    public ActivityResultLauncher permissionLauncher;
    /**
     * Created anew in every onCreate; onNewIntent reads its binding, so it needs the fragment's
     * view to exist by then.
     */
    public HomeFragment homeFragment;
    /** Held here because DarkModeManager keeps its observers only weakly. */
    public DarkModeManager.ThemeObserver themeObserver;
    /**
     * Kept so onDestroy removes this very instance from the shared list.
     */
    public ValueCallback<Float> shakeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // DebugLog, the preferences and the views inflated below all need these three.
        AppEnvironment.init(this);
        AppPreferences.init(this);
        // Created once per process; a second activity instance reuses the existing manager.
        if (DarkModeManager.instance == null) DarkModeManager.instance = new DarkModeManager();
        super.onCreate(savedInstanceState);
        // The splash of the next start follows the stored mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The stored preference, not the current system mode, picks the splash theme.
            if (AppPreferences.getInstance().isDarkModeEnabled()) {
                ContentInfoHelper.applySplashNightTheme(getSplashScreen());
            } else {
                ApiCompatHelpers.applySplashLightTheme(getSplashScreen());
            }
        }
        // Registers its permission launcher, so it must run here; the fragment's view reads it.
        PushNotificationsManager.init(this);
        intentRouter = registerForResult(result -> {
            // The field is cleared before the call, so a callback that starts another chooser can
            // set a new callback without it being wiped.
            FileChooserResultCallback callback = fileChooserCallback;
            fileChooserCallback = null;
            if (callback != null) callback.onReceiveValue(result);
        }, new StartActivityForResultContract());
        // One launcher serves all permission requests from this activity.
        permissionLauncher = registerForResult(new ResourceHelper(1, this), new RequestMultiplePermissionsContract());

        // The start page is read when the first load runs, so the link is in place before it.
        AppEnvironment.getInstance().customUrl = resolveLink(getIntent());
        setContentView(R.layout.activity_main);
        // The fragment's insets listener pads the content for the system bars itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) WindowHelper.disableFitsSystemWindows(getWindow());
        // The status bar needs the decor view that setContentView made.
        themeObserver = new DarkModeManager.ThemeObserver();
        themeObserver.addListener(new WindowThemeConsumer(this, getWindow()));
        homeFragment = new HomeFragment();
        homeFragment.navigationHandler = new MainActivityBridge(this);
        // The fragment gets its own ResourceHelper, separate from the launcher's.
        homeFragment.resourceHelper = new ResourceHelper(1, this);
        addFragment(R.id.main_container, homeFragment, savedInstanceState);
        // Set after addFragment and taken from the launch intent; onNewIntent later hands newer
        // extras to the page directly.
        homeFragment.launchExtras = getIntent().getExtras();

        // Shared by every activity instance; each adds its own listener.
        if (ShakeDetector.instance == null) ShakeDetector.instance = new ShakeDetector();
        shakeListener = value -> {
            if (active) startActivity(new Intent(this, SettingsActivity.class));
        };
        ShakeDetector.instance.shakeListeners.add(shakeListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set after super.onStart and cleared before super.onStop, so the flag is true only
        // between the two.
        active = true;
    }

    @Override
    protected void onStop() {
        active = false;
        super.onStop();
    }

    /**
     * A notification tap or a link while running: the link opens in the web view and the
     * notification's extras go to the page.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, a later getIntent would still return the launch intent.
        setIntent(intent);
        // The web view is found inside the fragment's binding root, not through this activity's
        // layout.
        WebView webView = homeFragment.binding.root.findViewById(R.id.webview_drawer_webview);
        String url = resolveLink(intent);
        if (url != null) {
            // customUrl is kept in step, so anything that reads the start page later gets this
            // link instead of the old one.
            AppEnvironment.getInstance().customUrl = url;
            webView.loadUrl(url);
        }
        if (intent.getExtras() != null) {
            // Run at once on the UI thread instead of being posted, with the page bridge, the
            // extras and this web view.
            new WebViewActionRunnable(homeFragment.jsBridge, intent.getExtras(), webView, null, 0).run();
        }
    }

    /**
     * Back from the notification settings screen, the page waiting for the answer gets it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        PushNotificationsManager pushManager = PushNotificationsManager.getInstance();
        ValueCallback<Boolean> settingsCallback = pushManager._settingsCallback;
        if (settingsCallback != null) {
            // Cleared before the request, so the answer is delivered only once even if onResume
            // runs again.
            pushManager._settingsCallback = null;
            pushManager.requestNotificationPermission(false, false, settingsCallback);
        }
    }

    @Override
    protected void onDestroy() {
        // The detector outlives this activity.
        ShakeDetector.instance.shakeListeners.remove(shakeListener);
        super.onDestroy();
    }

    /**
     * The page a launch or new intent asks for: a notification's "link" (reading it also restores
     * the badge) or else the intent's data, resolved against the base URL; null for none.
     */
    private static String resolveLink(Intent intent) {
        // For example, extras holding a link win over intent data; with neither present,
        // resolveUrl gets null.
        Uri link = PushNotificationsManager.getInstance().extractLinkUri(intent.getExtras());
        return DeepLinkResolver.resolveUrl(link != null ? link : intent.getData());
    }
}
