/*
 * Runnable for three web view chores, where kind fixes the types of target and argument. Kind 5
 * takes a WebBridge and a String, kind 6 a web view and a WebBridge, and any other kind a
 * WebViewHomeFragment and a Bundle.
 */
package app.init;

import android.os.Bundle;

import app.support.DebugLog;
import app.support.NotificationIdCallback;
import app.support.WebBridge;
import app.webview.WebViewHomeFragment;
import app.webview.WebViewScriptCallback;

import com.qualelix.skoolcommunities.R;
import com.qualelix.skoolcommunities.ui.webview.NestedScrollingChildWebView;

/**
 * Kind 5 hands the page's badge count to the bridge, kind 6 injects the page bridge scripts again,
 * and any other kind saves the web view's state into the bundle.
 */
public final class ViewInitializer implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ViewInitializer(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5:
                DebugLog.trace();
                NotificationIdCallback callback = ((WebBridge) target).badgeCountCallback;
                // When no badge callback is set, the count is dropped.
                if (callback != null) {
                    callback.onReceiveValue((String) argument);
                }
                return;
            case 6:
                // A new WebViewScriptCallback is built on each run and invoked at once with null,
                // instead of being handed to a script evaluation.
                new WebViewScriptCallback((WebBridge) argument, (NestedScrollingChildWebView) target, 0).onReceiveValue(null);
                return;
            default:
                // The web view is looked up in the fragment's root view each time, so the binding
                // must still be set when this runs.
                NestedScrollingChildWebView webView = ((WebViewHomeFragment) target).binding.root.findViewById(R.id.webview_drawer_webview);
                webView.saveState((Bundle) argument);
                return;
        }
    }
}
