/*
 * BackInterceptor for the page bridge. Asked with perform false, it only reports whether a page
 * handler would take the back press; with true, it also calls that handler in the web view.
 */
package app.bridge;

import app.navigation.BackInterceptor;
import app.support.WebBridge;

import com.qualelix.skoolcommunities.ui.webview.NestedScrollingChildWebView;

/**
 * Lets the page take a back press: an open attachment overlay is closed first, then the page's own
 * back handler runs, each only once the page has registered it.
 */
public final class BridgeAction implements BackInterceptor {
    public final Object bridge;
    public final Object webView;

    public BridgeAction(int kind, Object bridge, Object webView) {
        this.bridge = bridge;
        this.webView = webView;
    }

    @Override
    public final Boolean apply(Boolean perform) {
        WebBridge bridge = (WebBridge) this.bridge;
        NestedScrollingChildWebView webView = (NestedScrollingChildWebView) this.webView;
        // The overlay handler is checked before the back handler, so while both are enabled a back
        // press closes the overlay and the page's back handler is not called.
        if (bridge.attachmentCloseHandlerEnabled) {
            // perform is unboxed here, so a null argument throws NullPointerException.
            if (perform) {
                WebBridge.callSimpleHandler(webView, "appAttachmentCloseHandler");
            }
            return true;
        }
        if (bridge.backButtonHandlerEnabled) {
            if (perform) {
                WebBridge.callSimpleHandler(webView, "appBackButtonHandler");
            }
            return true;
        }
        return false;
    }
}
