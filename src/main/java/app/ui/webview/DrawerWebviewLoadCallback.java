/*
 * A JsPlugin that drives the container's activityBar loading indicator. showLoadingIndicator bumps
 * loadCounter, makes the bar visible, and schedules a WebviewHideRunnable two seconds later that
 * hides it only if no newer show happened. Resource loads under "/_next/" either start the
 * indicator or, while it is visible, are counted in pendingScriptCount. When finishing loads bring
 * that count back to zero, a MultiActionTask is posted 100 ms later. Page reset, start and finish
 * all zero the count and hide the bar.
 */
package app.ui.webview;

import app.support.WebBridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import app.fragment.strictmode.MultiActionTask;

import com.qualelix.skoolcommunities.ui.webview.DrawerWebviewContainer;
import com.qualelix.skoolcommunities.ui.webview.NestedScrollingChildWebView;

import app.plugins.JsPlugin;

public final class DrawerWebviewLoadCallback implements JsPlugin {
    public int loadCounter = 0;
    public int pendingScriptCount = 0;

    @Override
    public final void onPageReset(NestedScrollingChildWebView view, WebBridge bridge, DrawerWebviewContainer webviewContainer) {
        this.pendingScriptCount = 0;
        webviewContainer.activityBar.setAlpha(0.0f);
    }

    @Override
    public final void onPageStarted(WebView view, WebBridge bridge, DrawerWebviewContainer webviewContainer) {
        this.pendingScriptCount = 0;
        webviewContainer.activityBar.setAlpha(0.0f);
        showLoadingIndicator(webviewContainer);
    }

    @Override
    public final void onPageFinished(WebView view, WebBridge bridge, DrawerWebviewContainer webviewContainer, boolean isInitialPageLoad) {
        this.pendingScriptCount = 0;
        webviewContainer.activityBar.setAlpha(0.0f);
    }

    @Override
    public final void onResourceStarted(DrawerWebviewContainer webviewContainer, String url) {
        if (url != null && url.startsWith("/_next/")) {
            if (webviewContainer.isSpinnerVisible()) {
                // Only loads started while the indicator is already visible are counted, not the
                // one that showed it. Example: A starts and shows the bar with count 0, B starts
                // (1), and B finishes (0) and posts the task. A finishing later changes nothing,
                // because the count is 0.
                this.pendingScriptCount++;
            } else {
                showLoadingIndicator(webviewContainer);
            }
        }
    }

    @Override
    public final void onResourceFinished(DrawerWebviewContainer webviewContainer, String url) {
        if (url != null && url.startsWith("/_next/") && webviewContainer.isSpinnerVisible() && this.pendingScriptCount > 0) {
            int remaining = this.pendingScriptCount - 1;
            this.pendingScriptCount = remaining;
            if (remaining == 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new MultiActionTask(6, this, webviewContainer), 100L);
            }
        }
    }

    public final void showLoadingIndicator(DrawerWebviewContainer webviewContainer) {
        int counter = this.loadCounter + 1;
        this.loadCounter = counter;
        if (!webviewContainer.isSpinnerVisible()) {
            webviewContainer.activityBar.setIndeterminate(false);
            webviewContainer.activityBar.setIndeterminate(true);
            webviewContainer.activityBar.setAlpha(1.0f);
        }
        // Each call schedules its own hide, so later calls extend visibility. Example: a show at 0
        // s (counter 1) and another at 1.5 s (counter 2). The first hide at 2 s sees 2 and does
        // nothing, and the second hides at 3.5 s.
        new Handler(Looper.getMainLooper()).postDelayed(new WebviewHideRunnable(this, counter, webviewContainer), 2000L);
    }
}
