/*
 * Immutable holder of the fragment, web view, bridge and drawer container that are used together
 * when a preview is shown; all four are set once in the constructor.
 */
package app.links;

import app.support.WebBridge;
import app.webview.WebViewHomeFragment;

import com.qualelix.skoolcommunities.ui.webview.DrawerWebviewContainer;
import com.qualelix.skoolcommunities.ui.webview.NestedScrollingChildWebView;

/**
 * Holds what an attachment preview is shown with.
 */
public final class LinkHandler {
    public final WebViewHomeFragment fragment;
    public final NestedScrollingChildWebView webView;
    public final WebBridge bridge;
    public final DrawerWebviewContainer container;

    public LinkHandler(WebViewHomeFragment fragment, NestedScrollingChildWebView webView, WebBridge bridge, DrawerWebviewContainer container) {
        this.fragment = fragment;
        this.webView = webView;
        this.bridge = bridge;
        this.container = container;
    }
}
