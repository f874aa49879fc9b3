package app.webview;

import app.plugins.JsPlugin;
import app.support.WebBridge;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.qualelix.skoolcommunities.ui.webview.DrawerWebviewContainer;
import com.qualelix.skoolcommunities.ui.webview.NestedScrollingChildWebView;

public final class WebViewAttachCallback implements ValueCallback<Object> {
    public final WebViewHomeFragment host;
    public final WebView webView;
    public final WebBridge bridge;
    public final DrawerWebviewContainer container;

    public WebViewAttachCallback(WebViewHomeFragment host, NestedScrollingChildWebView webView, WebBridge bridge, DrawerWebviewContainer container) {
        this.host = host;
        this.webView = webView;
        this.bridge = bridge;
        this.container = container;
    }

    @Override
    public final void onReceiveValue(Object result) {
        String topic = (String) result;

        // Each plugin's onPageStarted runs in list order with this web view, bridge and container; the
        // result must be a String or null or the cast throws.
        for (JsPlugin plugin : host.plugins) {
            plugin.onPageStarted(webView, bridge, container);
        }
    }
}
