/*
 * Plain holder that pairs the home fragment with its web view; both fields are final and set once
 * in the constructor.
 */
package app.helpers;

import app.webview.WebViewHomeFragment;

import com.qualelix.skoolcommunities.ui.webview.NestedScrollingChildWebView;

/**
 * Holds the fragment and web view that push notification handling asks about the page.
 */
public final class DownloadListener {
    public final WebViewHomeFragment fragment;
    public final NestedScrollingChildWebView webView;

    public DownloadListener(WebViewHomeFragment fragment, NestedScrollingChildWebView webView) {
        this.fragment = fragment;
        this.webView = webView;
    }
}
