package app.helpers;

import app.webview.WebViewHomeFragment;

import com.qualelix.skoolcommunities.ui.webview.NestedScrollingChildWebView;

/**
 * Holds the fragment and web view that push notification handling asks about the page.
 */
public final class DownloadListener {
    public final WebViewHomeFragment j;
    public final NestedScrollingChildWebView k;

    public DownloadListener(WebViewHomeFragment j, NestedScrollingChildWebView k) {
        this.j = j;
        this.k = k;
    }
}
