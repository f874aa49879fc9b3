/*
 * Counterpart to ScriptResultCallback that forwards a finished resource or page to every plugin of
 * the host fragment, selected by the kind given at construction. Its page path passes false to
 * onPageFinished and skips the user-agent and launch-extras steps.
 */
package app.webview;

import app.plugins.JsPlugin;
import app.support.WebBridge;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.qualelix.skoolcommunities.ui.webview.DrawerWebviewContainer;
import com.qualelix.skoolcommunities.ui.webview.NestedScrollingChildWebView;

/**
 * Kind 0 passes the result to each plugin's onResourceFinished; other kinds call onPageFinished with false
 * and leave isFullscreen untouched.
 */
public final class StateChangeCallback implements ValueCallback<Object> {
    public final int kind;
    public final WebViewHomeFragment host;
    public final WebView webView;
    public final WebBridge bridge;
    public final DrawerWebviewContainer container;

    public StateChangeCallback(WebViewHomeFragment host, NestedScrollingChildWebView webView, WebBridge bridge, DrawerWebviewContainer container, int kind) {
        this.kind = kind;
        this.host = host;
        this.webView = webView;
        this.bridge = bridge;
        this.container = container;
    }

    @Override
    public final void onReceiveValue(Object result) {
        WebViewHomeFragment fragment = host;

        switch (kind) {
            case 0:
                // The result must be a String or null; each plugin gets the same value with the
                // stored container, in list order.
                String token = (String) result;
                for (JsPlugin plugin : fragment.plugins) {
                    plugin.onResourceFinished(container, token);
                }
                break;
            default:
                // The cast still requires a String or null result, though plugins receive only the
                // stored web view, bridge and container.
                String state = (String) result;
                for (JsPlugin plugin : fragment.plugins) {
                    plugin.onPageFinished(webView, bridge, container, false);
                }
                break;
        }
    }
}
