package app.bridge;

import app.navigation.BackInterceptor;
import app.support.WebBridge;

import com.qualelix.skoolcommunities.ui.webview.NestedScrollingChildWebView;

/**
 * Lets the page take a back press: an open attachment overlay is closed first, then the page's own
 * back handler runs, each only once the page has registered it.
 */
public final class BridgeAction implements BackInterceptor {
    public final Object a;
    public final Object b;

    public BridgeAction(int kind, Object a, Object b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final Boolean apply(Boolean perform) {
        WebBridge bridge = (WebBridge) a;
        NestedScrollingChildWebView webView = (NestedScrollingChildWebView) b;
        if (bridge.isReady) {
            if (perform) {
                WebBridge.callSimpleHandler(webView, "appAttachmentCloseHandler");
            }
            return true;
        }
        if (bridge.isAttached) {
            if (perform) {
                WebBridge.callSimpleHandler(webView, "appBackButtonHandler");
            }
            return true;
        }
        return false;
    }
}
