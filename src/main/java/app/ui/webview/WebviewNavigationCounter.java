/*
 * Debounces page events: onPageFinished, onNavigated and onPageStarted each increment pendingCount
 * and post a NotificationButtonClickRunnable to the main looper one second later, and that
 * runnable decrements the count. Only the runnable that brings the count to zero can act, so only
 * the last event of a burst matters. Finished and navigated events allow the script injection, and
 * a started event forbids it.
 */
package app.ui.webview;

import app.support.WebBridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.qualelix.skoolcommunities.ui.webview.DrawerWebviewContainer;

import app.plugins.JsPlugin;

public final class WebviewNavigationCounter implements JsPlugin {
    public int pendingCount;

    @Override
    public final void onPageFinished(WebView view, WebBridge bridge, DrawerWebviewContainer webviewContainer, boolean isInitialPageLoad) {
        scheduleScriptInjection(view, bridge, true);
    }

    @Override
    public final void onNavigated(WebView view, WebBridge bridge) {
        scheduleScriptInjection(view, bridge, true);
    }

    @Override
    public final void onPageStarted(WebView view, WebBridge bridge, DrawerWebviewContainer webviewContainer) {
        scheduleScriptInjection(view, bridge, false);
    }

    public final void scheduleScriptInjection(WebView webView, WebBridge bridge, boolean injectScript) {
        this.pendingCount++;
        new Handler(Looper.getMainLooper()).postDelayed(new NotificationButtonClickRunnable(this, injectScript, webView, bridge), 1000L);
    }
}
