/*
 * Value callback that fans a script or page result out to every plugin of the host fragment, with
 * the branch fixed by the kind given at construction. On the page-finished path it also consumes
 * the isFullscreen flag set by PushTokenConsumer and replays any pending launch extras once.
 */
package app.webview;

import app.plugins.JsPlugin;
import app.support.WebBridge;
import app.support.WebViewActionRunnable;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.qualelix.skoolcommunities.ui.webview.DrawerWebviewContainer;
import com.qualelix.skoolcommunities.ui.webview.NestedScrollingChildWebView;

/**
 * Kind 0 passes the string result to each plugin's onResourceStarted; any other kind calls
 * onPageFinished with true.
 */
public final class ScriptResultCallback implements ValueCallback<Object> {
    public final int kind;
    public final WebViewHomeFragment host;
    public final WebView webView;
    public final WebBridge bridge;
    public final DrawerWebviewContainer container;

    public ScriptResultCallback(WebViewHomeFragment host, NestedScrollingChildWebView webView, WebBridge bridge, DrawerWebviewContainer container, int kind) {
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
                // The result must be a String or null, or the cast throws ClassCastException.
                String token = (String) result;
                for (JsPlugin plugin : fragment.plugins) {
                    plugin.onResourceStarted(container, token);
                }
                break;
            default:
                String fileInput = (String) result;
                for (JsPlugin plugin : fragment.plugins) {
                    // Plugins are told the page finished before the user agent is reset or launch
                    // extras run, so they see the state from before those steps.
                    plugin.onPageFinished(webView, bridge, container, true);
                }
                // Clearing the flag first means ensureUserAgent runs once for each time the flag
                // is set.
                if (fragment.isFullscreen) {
                    fragment.isFullscreen = false;
                    WebBridge.ensureUserAgent(webView);
                }
                // Extras wait through about:blank loads and run on the next real page; nulling
                // them after the run makes the action happen only once.
                if (fragment.launchExtras != null && !"about:blank".equals(fileInput)) {
                    new WebViewActionRunnable(bridge, fragment.launchExtras, webView, null, 0).run();
                    fragment.launchExtras = null;
                }
                break;
        }
    }
}
