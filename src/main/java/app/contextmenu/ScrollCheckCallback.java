package app.contextmenu;

import app.support.WebCallbackDispatcher;

import android.webkit.ValueCallback;

import com.qualelix.skoolcommunities.ui.webview.NestedScrollingChildWebView;

/**
 * A callback that combines a received Boolean with the WebView's touch state and
 * scroll position, and forwards whether the touch can be consumed.
 */
public final class ScrollCheckCallback implements ValueCallback {

    public final int scrollThreshold;
    public final ValueCallback resultCallback;
    public final NestedScrollingChildWebView webView;

    /**
     * Constructs a new `ScrollCheckCallback`.
     *
     * @param container The callback that receives the combined result.
     * @param webView   The nested scrolling child WebView.
     * @param threshold The scroll threshold.
     */
    public ScrollCheckCallback(WebCallbackDispatcher container, NestedScrollingChildWebView webView, int threshold) {
        this.resultCallback = container;
        this.webView = webView;
        this.scrollThreshold = threshold;
    }

    /**
     * Handles the received value and determines whether to consume the touch.
     * It checks if a touch is in progress and if the WebView content is scrolled to the top.
     *
     * @param jsResult The received value (a Boolean).
     */
    @Override
    public void onReceiveValue(Object jsResult) {
        Boolean received = (Boolean) jsResult;

        // A touch is consumed only when the received value is true and a touch is in progress. A
        // positive threshold skips the check that the WebView is scrolled to the top (scrollY <=
        // 0).
        Boolean consume = received && webView.touchInProgress && (scrollThreshold > 0 || webView.getScrollY() <= 0);
        // Exactly one non-null Boolean is forwarded for each received value.
        resultCallback.onReceiveValue(consume);
    }

}
