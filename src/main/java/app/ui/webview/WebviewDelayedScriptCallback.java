/*
 * On page reset, posts a ViewInitializer built from 6, the view and the bridge onto that WebView,
 * to run 100 ms later.
 */
package app.ui.webview;

import app.support.WebBridge;

import com.qualelix.skoolcommunities.ui.webview.DrawerWebviewContainer;
import com.qualelix.skoolcommunities.ui.webview.NestedScrollingChildWebView;

import app.init.ViewInitializer;
import app.plugins.JsPlugin;

public final class WebviewDelayedScriptCallback implements JsPlugin {
    @Override
    public final void onPageReset(NestedScrollingChildWebView view, WebBridge bridge, DrawerWebviewContainer webviewContainer) {
        view.postDelayed(new ViewInitializer(6, view, bridge), 100L);
    }
}
