/*
 * Tests how MainActivity handles navigation: deep links, the link policy, load and error states,
 * bridge script injection, pull to refresh, back handling, edge swipes and nested scrolling. Every
 * test uses Host.Scripts as the WebView shadow, so each script sent to the page and each
 * stopLoading call can be counted. The helpers build requests, touch events and drawer scrolls the
 * way the framework would deliver them, then read the drawer's state through its fields.
 */
package com.qualelix.skoolcommunities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.webkit.WebResourceRequest;
import app.contextmenu.ChildWebViewTask;
import app.contextmenu.DrawerWebViewClient;
import app.support.PushNotificationsManager;
import com.qualelix.skoolcommunities.ui.webview.DrawerWebviewContainer;
import com.qualelix.skoolcommunities.ui.webview.NestedScrollingParentScrollView;
import java.lang.reflect.Proxy;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.Scripts.class)
public class PageNavigationJobsTest {
    static final String BASE = "https://www.app.example";

    @Before
    public void clearScripts() {
        // all is static and outlives each test, so it is emptied first to keep counts per test.
        Host.Scripts.all.clear();
    }

    static WebResourceRequest request(String url) {
        // Every method of this proxy returns the parsed Uri, so the code under test may only call
        // getUrl on it.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
    }

    static void touch(View view, int action, float x, float y) {
        // Each call builds a new single-pointer event with down time 0 and no meta state, sent
        // straight to the view.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /** Scrolls the drawer and reports the change as the next frame's draw does. */
    static void pull(View scroll, int y) {
        scroll.scrollTo(0, y);
        // dispatchOnScrollChanged is hidden, so it is called by reflection; scroll-changed
        // listeners then run without a frame being drawn.
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        Host.idle();
    }

    static DrawerWebviewContainer drawer(Host host) {
        return host.activity.findViewById(R.id.webview_drawer_container);
    }

    static String title(Host host) {
        return drawer(host).titleText.getText().toString();
    }

    static String text(Host host, int id) {
        return host.activity.getString(id);
    }

    @Test
    public void deepLinksOpenUnderTheBaseUrl() {
        // A link on the app's scheme with host "link": its path and query go onto the base URL,
        // and percent escapes stay as given.
        Host host = Host.start(Host.link("qualelix://link/groups/demo?tab=a%20b"));
        assertEquals(BASE + "/groups/demo?tab=a%20b", host.url());

        // A relative link on a running activity joins the base URL, with %26 and %3D left encoded.
        host.controller.newIntent(Host.link("/about?x=a%26b%3D1"));
        assertEquals(BASE + "/about?x=a%26b%3D1", host.url());
        // A full https link is loaded unchanged.
        host.controller.newIntent(Host.link("https://www.app.example/feed"));
        assertEquals("https://www.app.example/feed", host.url());
    }

    @Test
    public void linkPolicyKeepsAllowedLinksAndHandsOutTheRest() {
        Host host = Host.start(null);
        DrawerWebViewClient client = (DrawerWebViewClient) host.web.getWebViewClient();
        ShadowActivity activity = shadowOf(host.activity);
        for (String url : new String[] {BASE, BASE + "/groups", "https://js.stripe.com/v3", "https://www.youtube.com/embed/x"}) {
            // false means the web view loads these itself; no outside activity is started for any
            // of them.
            assertFalse(url, client.shouldOverrideUrlLoading(host.webView, request(url)));
        }
        assertNull(activity.getNextStartedActivity());

        PushNotificationsManager push = PushNotificationsManager.getInstance();
        // Push state is set before an outside link, and is expected to be reset after it: token
        // cleared, push on, permission flag cleared.
        push.updateDeviceToken("token");
        push._permissionRequested = true;
        assertTrue(client.shouldOverrideUrlLoading(host.webView, request("https://other.example/login")));
        assertNull(push._deviceToken);
        assertTrue(push._pushEnabled);
        assertFalse(push._permissionRequested);
        Intent view = activity.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://other.example/login", view.getDataString());

        // A mailto link becomes a send intent with type message/rfc822, whose recipient, cc,
        // subject and body come from the link.
        assertTrue(client.shouldOverrideUrlLoading(host.webView, request("mailto:a@b.example?cc=c@b.example&subject=Hi&body=Yo")));
        Intent mail = activity.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertEquals("a@b.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("c@b.example", mail.getStringArrayExtra(Intent.EXTRA_CC)[0]);
        assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Yo", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void loadStatesFollowThePage() {
        Host host = Host.create(null);
        DrawerWebviewContainer drawer = drawer(host);
        // Without pageLoaded, about:blank never finishes, so the title stays on loading.
        assertEquals(text(host, R.string.drawer_title_loading), title(host));
        assertEquals("about:blank", host.url());

        // Finishing about:blank sets the default title and clears history; the start page follows
        // once the 500 ms delay has passed.
        host.pageLoaded();
        assertEquals(text(host, R.string.drawer_title_default), title(host));
        assertFalse(drawer.scrollView.pendingReset);
        assertTrue(host.web.wasClearHistoryCalled());
        Host.idle(600);
        assertEquals(BASE, host.url());

        host.web.getWebViewClient().onPageStarted(host.webView, BASE, null);
        // A page start shows the activity bar at full alpha.
        assertEquals(1f, drawer.activityBar.getAlpha(), 0);
        Host.idle(1000);
        // A second start 1000 ms later; the bar is still shown 1500 ms after it and gone 600 ms
        // after that.
        host.web.getWebViewClient().onPageStarted(host.webView, BASE, null);
        Host.idle(1500);
        assertEquals(1f, drawer.activityBar.getAlpha(), 0);
        Host.idle(600);
        assertEquals(0f, drawer.activityBar.getAlpha(), 0);
    }

    @Test
    public void failedAndStoppedLoadsEndTheDrawerLoad() {
        Host host = Host.create(null);
        DrawerWebviewContainer drawer = drawer(host);
        DrawerWebViewClient client = (DrawerWebViewClient) host.web.getWebViewClient();
        // A failing resource from another host does not set an error; a failing page under the
        // base URL does, and finishing it shows the error title and opens the drawer.
        client.onReceivedError(host.webView, request("https://cdn.other.example/a.js"), null);
        assertNull(client.lastErrorMessage);
        client.onReceivedError(host.webView, request(BASE + "/feed"), null);
        client.onPageFinished(host.webView, BASE + "/feed");
        assertEquals(text(host, R.string.drawer_title_error), title(host));
        assertTrue(drawer.scrollView.isOpen);

        // Starts a refresh, then the stop button ends it: not loading, default title.
        drawer.refreshAction.run();
        drawer.stopButton.performClick();
        Host.idle();
        assertFalse(drawer.isLoading);
        assertEquals(text(host, R.string.drawer_title_default), title(host));
    }

    @Test
    public void pageStartsInTheBackgroundAreCancelledUntilTheAppComesBack() {
        Host host = Host.create(null);
        DrawerWebViewClient client = (DrawerWebViewClient) host.web.getWebViewClient();
        // Puts the activity in the background before the page start arrives.
        host.controller.pause().stop();
        client.onPageStarted(host.webView, BASE + "/feed", null);
        // A start while in the background is stopped once, counted by Scripts, and recorded as
        // "Cancelled" with the error title.
        assertEquals(1, ((Host.Scripts) host.web).stops);
        assertEquals("Cancelled", client.lastErrorMessage);
        assertEquals(text(host, R.string.drawer_title_error), title(host));

        // Once the activity is back, the deep link loads and a new start is not stopped: the stop
        // count stays 1 and the error is cleared.
        host.controller.restart().newIntent(Host.link("qualelix://link/groups")).resume();
        assertEquals(BASE + "/groups", host.url());
        client.onPageStarted(host.webView, BASE + "/groups", null);
        assertEquals(1, ((Host.Scripts) host.web).stops);
        assertNull(client.lastErrorMessage);
    }

    @Test
    public void bridgeScriptsAreInjectedAndFetchesDriveTheBar() {
        Host host = Host.start(null);
        // Emptied after starting, so only scripts sent for this resource load are counted.
        Host.Scripts.all.clear();
        host.web.getWebViewClient().onLoadResource(host.webView, BASE + "/app.js");
        List<String> scripts = Host.Scripts.all;
        // Each injection sends 14 scripts; the first carries the app version, build and extras
        // values and the seventh carries a host replacement.
        assertEquals(14, scripts.size());
        assertTrue(scripts.get(0).contains("appVersion: \"1.0\",\n         appBuild: \"1\",\n         appExtras: \"\""));
        assertTrue(scripts.get(6).contains("url.replace('localhost','www.app.example')"));

        scripts.clear();
        // After 100 ms the same 14 scripts are expected to be sent again.
        new ChildWebViewTask(host.webView, 1).run();
        Host.idle(100);
        assertEquals(14, scripts.size());

        DrawerWebviewContainer drawer = drawer(host);
        // After 2 s of idling, the fetch calls that follow decide the bar's state.
        Host.idle(2000);
        host.bridge.fetchStarted("/_next/data/a.json", null);
        Host.idle();
        assertEquals(1f, drawer.activityBar.getAlpha(), 0);
        host.bridge.fetchStarted("/_next/data/b.json", null);
        host.bridge.fetchEnded("/_next/data/b.json", "200");
        Host.idle(150);
        // 150 ms after the second fetch ended the bar is hidden, even though the first fetch never
        // reported its end.
        assertEquals(0f, drawer.activityBar.getAlpha(), 0);
    }

    @Test
    public void pullToRefreshReloadsOncePerPull() {
        Host host = Host.start(null);
        DrawerWebviewContainer drawer = drawer(host);
        NestedScrollingParentScrollView scroll = drawer.scrollView;
        // A 100 px pull shows the ic_refresh6 arrow.
        pull(scroll, 100);
        assertEquals(R.drawable.ic_refresh6, shadowOf(drawer.arrowImage.getDrawable()).getCreatedFromResId());

        // Back to 0, out to 10, back to 0: one reload and the loading title are expected, not one
        // per return to the top.
        for (int y : new int[] {0, 10, 0}) {
            pull(scroll, y);
        }
        assertEquals(1, host.web.getReloadInvocations());
        assertEquals(text(host, R.string.drawer_title_loading), title(host));

        touch(scroll, MotionEvent.ACTION_DOWN, 160, 300);
        touch(scroll, MotionEvent.ACTION_UP, 160, 300);
        assertTrue(scroll.pendingReset); // settles open at the overdrag height, not at the bar

    }

    @Test
    public void backGoesThroughThePageThenHistoryThenTheStartPage() {
        Host host = Host.start(null);
        host.bridge.enableBackButtonHandler(true);
        Host.idle();
        host.activity.onBackPressed();
        Host.idle();
        // With the handler on, back is expected to call the page's back handler by script instead
        // of navigating.
        assertTrue(host.js().contains("window[\"appBackButtonHandler\"]"));
        host.bridge.enableAttachmentCloseHandler(true);
        Host.idle();
        host.activity.onBackPressed();
        Host.idle();
        // With both handlers on, the attachment close handler is the one called.
        assertTrue(host.js().contains("window[\"appAttachmentCloseHandler\"]"));
        host.bridge.enableAttachmentCloseHandler(false);
        // Both are turned off so the next back goes to the web view's history.
        host.bridge.enableBackButtonHandler(false);
        Host.idle();

        host.web.pushEntryToHistory(BASE);
        host.web.pushEntryToHistory(BASE + "/groups");
        // Two history entries, and the client is told about the visit, so back is expected to call
        // goBack once.
        host.web.getWebViewClient().doUpdateVisitedHistory(host.webView, BASE + "/groups", false);
        host.activity.onBackPressed();
        Host.idle();
        assertEquals(1, host.web.getGoBackInvocations());

        host.webView.loadUrl(BASE + "/groups");
        // With history cleared, back is expected to load about:blank, then the start page after
        // the delay, without finishing the activity.
        host.webView.clearHistory();
        host.web.getWebViewClient().doUpdateVisitedHistory(host.webView, BASE + "/groups", false);
        host.activity.onBackPressed();
        Host.idle();
        assertEquals("about:blank", host.url());
        Host.idle(600);
        assertEquals(BASE, host.url());
        assertFalse(host.activity.isFinishing());
    }

    @Test
    public void edgeSwipesGoBackAndForward() {
        Host host = Host.start(null);
        host.web.pushEntryToHistory(BASE);
        host.web.pushEntryToHistory(BASE + "/groups");
        DrawerWebviewContainer drawer = drawer(host);
        NestedScrollingParentScrollView scroll = drawer.scrollView;
        View prev = host.activity.findViewById(R.id.webview_prev_overlay);
        View next = host.activity.findViewById(R.id.webview_next_overlay);
        Vibrator vibrator = host.activity.getSystemService(Vibrator.class);
        ShadowVibrator vibration = shadowOf(vibrator);

        touch(scroll, MotionEvent.ACTION_DOWN, 5, 300);
        touch(scroll, MotionEvent.ACTION_MOVE, 50, 300);
        // A drag from x=5 to x=50 moves the back overlay by the 45 px difference.
        assertEquals(45f, prev.getTranslationX(), 0);
        touch(scroll, MotionEvent.ACTION_UP, 50, 300);
        // Released short of the limit: no goBack, the overlay slides back with a
        // TranslateAnimation, and there is no vibration.
        assertEquals(0, host.web.getGoBackInvocations());
        assertTrue(prev.getAnimation() instanceof TranslateAnimation);
        assertFalse(vibration.isVibrating());

        touch(scroll, MotionEvent.ACTION_DOWN, 5, 300);
        touch(scroll, MotionEvent.ACTION_MOVE, 150, 300);
        // 145 px of movement is held at sideSwipeDistance, and reaching it vibrates.
        assertEquals(drawer.sideSwipeDistance, prev.getTranslationX(), 0);
        assertTrue(vibration.isVibrating());
        vibrator.cancel();
        touch(scroll, MotionEvent.ACTION_MOVE, 160, 300);
        // Moving further past the limit does not vibrate again: the buzz comes only when the limit
        // is first reached.
        assertFalse(vibration.isVibrating());
        touch(scroll, MotionEvent.ACTION_UP, 160, 300);
        // Released past the limit: goBack runs once and the overlay leaves with an AnimationSet.
        assertEquals(1, host.web.getGoBackInvocations());
        assertTrue(prev.getAnimation() instanceof AnimationSet);

        // The same gesture from the right edge moves the forward overlay by the negative distance
        // and calls goForward.
        int right = scroll.getWidth() - 5;
        touch(scroll, MotionEvent.ACTION_DOWN, right, 300);
        touch(scroll, MotionEvent.ACTION_MOVE, right - 150, 300);
        assertEquals(-drawer.sideSwipeDistance, next.getTranslationX(), 0);
        touch(scroll, MotionEvent.ACTION_UP, right - 150, 300);
        assertEquals(1, host.web.getGoForwardInvocations());
        assertTrue(next.getAnimation() instanceof AnimationSet);
    }

    @Test
    public void dragsFromTheTopDoNotAskThePageToScrollTheDrawer() {
        Host host = Host.start(null);
        Host.Scripts.all.clear();
        touch(host.webView, MotionEvent.ACTION_DOWN, 160, 10);
        touch(host.webView, MotionEvent.ACTION_MOVE, 160, 40);
        // A drag that starts 10 px from the top neither sets nested scrolling nor asks the page
        // anything.
        assertFalse(host.webView.nestedVertical);
        assertTrue(Host.Scripts.all.stream().noneMatch(s -> s.contains("getModalScrollingElement")));

        touch(host.webView, MotionEvent.ACTION_DOWN, 160, 300);
        touch(host.webView, MotionEvent.ACTION_MOVE, 160, 330);
        // A drag lower down asks the page by script, and a "true" answer sent to that script's
        // callback turns on nested vertical scrolling.
        assertTrue(host.js().contains("getModalScrollingElement"));
        host.web.getLastEvaluatedJavascriptCallback().onReceiveValue("true");
        assertTrue(host.webView.nestedVertical);
    }
}
