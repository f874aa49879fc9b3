/*
 * Builds MainActivity under Robolectric and lets a test play the parts of the web engine and the
 * system around it. create runs the lifecycle to resumed and reads the home fragment, the web
 * view, its shadow and the object the activity registered for the page as "Android". start also
 * finishes the first blank load and advances the clock until the start page is requested.
 * pageLoaded, answerPermissions and idle each drain the main looper, so work the activity posts
 * has run before a test checks anything.
 */
package com.qualelix.skoolcommunities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import app.support.ShakeDetector;
import app.support.WebBridge;
import com.qualelix.skoolcommunities.ui.activities.MainActivity;
import com.qualelix.skoolcommunities.ui.fragments.HomeFragment;
import com.qualelix.skoolcommunities.ui.webview.NestedScrollingChildWebView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** MainActivity started under Robolectric, with its web view and the page's "Android" bridge. */
public final class Host {
    /**
     * Kept so a test can drive later lifecycle steps on this same activity, such as pause, stop,
     * restart or newIntent.
     */
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    public final HomeFragment fragment;
    public final NestedScrollingChildWebView webView;
    public final ShadowWebView web;
    public final WebBridge bridge;

    private Host(ActivityController<MainActivity> controller) {
        this.controller = controller;
        activity = controller.get();
        // Read straight from the activity's field, so this is only set once setup has created the
        // fragment.
        fragment = activity.homeFragment;
        webView = activity.findViewById(R.id.webview_drawer_webview);
        // When a test's @Config installs Scripts as the WebView shadow, this object is a Scripts
        // and tests cast it to reach the recorded calls.
        web = shadowOf(webView);
        // The cast expects a WebBridge under the name "Android"; if nothing was registered under
        // that name, bridge is null.
        bridge = (WebBridge) web.getJavascriptInterface("Android");
    }

    /**
     * Resumes MainActivity (intent null: plain launch); its about:blank load is left unfinished,
     * later loads finish by themselves.
     */
    public static Host create(Intent intent) {
        ShakeDetector.instance = null; // holds the previous test's SensorManager
        Host host = new Host(Robolectric.buildActivity(MainActivity.class, intent).setup());
        // This runs after setup has already issued the about:blank load, so that load gets no
        // client callbacks and every later loadUrl reports a successful load by itself.
        host.web.performSuccessfulPageLoadClientCallbacks();
        return host;
    }

    /** create, then about:blank finishes and, 500 ms later, the start page loads. */
    public static Host start(Intent intent) {
        Host host = create(intent);
        host.pageLoaded();
        // 600 ms covers the 500 ms delay before the start page with room to spare.
        idle(600);
        return host;
    }

    /** The last load reports started and finished to the client; then idles. */
    public void pageLoaded() {
        // Both callbacks get the last loaded URL and a null favicon, standing in for the engine on
        // a load that reports nothing by itself.
        web.getWebViewClient().onPageStarted(webView, url(), null);
        web.getWebViewClient().onPageFinished(webView, url());
        idle();
    }

    /** A VIEW intent for MainActivity with the link as its data. */
    public static Intent link(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri), RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    public String url() {
        // The last URL handed to the web view to load, whether or not that load has finished.
        return web.getLastLoadedUrl();
    }

    public String js() {
        // The last script passed to evaluateJavascript; tests read it to see what the activity
        // asked of the page.
        return web.getLastEvaluatedJavascript();
    }

    /**
     * Answers the permission dialog the activity started last, as the system does: one grant per
     * name asked, in order; then idles. Returns the names asked.
     */
    public String[] answerPermissions(int... grants) {
        // getNextStartedActivity takes the intent off the queue, so each call answers a different
        // request; if no dialog was started, dialog is null and getAction throws.
        Intent dialog = shadowOf(activity).getNextStartedActivity();
        Assert.assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", dialog.getAction());
        String[] names = dialog.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // Grants are matched to names by position; for example, (GRANTED, DENIED) for images and
        // video grants images only. The number of grants is not checked against the number of
        // names.
        shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", grants));
        idle();
        return names;
    }

    public static void idle() {
        // Runs only tasks already due; the clock stays where it is.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Advances the main looper by ms, running what falls due. */
    public static void idle(long ms) {
        // Moves the clock forward, so posts delayed by up to ms run, in time order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A ShadowWebView that also keeps every script a web view is asked to run, in order, and counts stopLoading. */
    @Implements(WebView.class)
    public static class Scripts extends ShadowWebView {
        /**
         * Static, so it is shared by every Scripts instance and outlives a single test until
         * cleared.
         */
        public static final List<String> all = new ArrayList<>();
        public int stops;

        @Implementation
        protected void stopLoading() {
            // Replaces stopLoading entirely: calls are only counted, never passed on.
            stops++;
        }

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // Recorded before super, so the shadow's last script and callback are still kept for
            // js() and getLastEvaluatedJavascriptCallback.
            all.add(script);
            super.evaluateJavascript(script, callback);
        }
    }
}
