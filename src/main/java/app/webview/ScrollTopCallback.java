/*
 * Answers a scroll-state query by running script that asks the page whether its modal scrolling
 * element is at the top, and hands the page's answer to the callback that arrives as the value.
 */
package app.webview;

import app.support.ResultCallbackAdapter;
import app.support.WebBridge;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.qualelix.skoolcommunities.ui.webview.NestedScrollingChildWebView;

public final class ScrollTopCallback implements ValueCallback<Object> {
    public final WebViewHomeFragment host;
    public final WebView webView;

    public ScrollTopCallback(WebViewHomeFragment host, NestedScrollingChildWebView webView) {
        this.host = host;
        this.webView = webView;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object value) {
        // The incoming value must itself be a ValueCallback or the cast throws; the script yields
        // true when the page has no such function, no element, or a scrollTop of 0.
        ValueCallback scrollCallback = (ValueCallback) value;
        // Asks the page whether its modal scrolling element is at the top.
        WebBridge.evaluateScript(new ResultCallbackAdapter(scrollCallback, 0), this.webView,
            "\n const fn = (typeof window !== \"undefined\") && window && window[\"getModalScrollingElement\"];\n const element = fn && fn();\n return element == null || element.scrollTop == 0;");
    }
}
