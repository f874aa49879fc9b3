/*
 * Routes one ValueCallback result to one of four targets, picked by kind. The cases answer the
 * page's push-enabled query, open a URI in a view intent from the fragment, move the drawer
 * container's swipe-navigation overlays, or set a web view's nested-vertical flag. The target and
 * the value must have the types the chosen kind expects, because both are cast without checks.
 */
package app.support;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.qualelix.skoolcommunities.R;
import com.qualelix.skoolcommunities.ui.webview.DrawerWebviewContainer;
import com.qualelix.skoolcommunities.ui.webview.NestedScrollingChildWebView;

import app.feedback.SwipeFeedback;
import app.webview.WebViewHomeFragment;

public final class WebCallbackDispatcher implements ValueCallback {
    public final int kind;
    public final Object target;

    public WebCallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceiveValue(Object value) {
        String result;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                WebBridge bridge = (WebBridge) target;
                Boolean enabled = (Boolean) value;
                // If the web view has been collected, the answer is dropped.
                WebView webView = bridge.webViewRef.get();
                if (webView != null) {
                    if (enabled.booleanValue()) {
                        result = "true";
                    } else {
                        result = "false";
                    }
                    // The page function is deleted before it runs, so it answers only once; a
                    // missing function is logged as an error.
                    WebBridge.evaluateScript(null, webView, "\n let fn = (typeof window !== \"undefined\") && window && window[\"queryPushNotificationsEnabledCallback\"];\n if (fn) {\n     delete window[\"queryPushNotificationsEnabledCallback\"];\n     console.log(\"Query-push-notifications callback returning: " + result + "\");\n     fn(" + result + ");\n } else {\n     console.error(\"Function 'queryPushNotificationsEnabledCallback' not found\");\n }");
                    return;
                }
                return;
            case 1:
                WebViewHomeFragment webViewHomeFragment = (WebViewHomeFragment) target;
                Uri uri = (Uri) value;
                webViewHomeFragment.getClass();
                // startActivity throws ActivityNotFoundException if no installed activity can view
                // the URI.
                webViewHomeFragment.startActivity(new Intent("android.intent.action.VIEW", uri));
                return;
            case 2:
                DrawerWebviewContainer container = (DrawerWebviewContainer) target;
                float distance = container.sideSwipeDistance;
                // The offset is clamped to plus or minus the swipe distance. With a distance of
                // 120, an offset of 200 becomes 120 and -300 becomes -120.
                float offset = Float.max((Float) value, -distance);
                offset = Float.min(offset, distance);
                View prevOverlay = container.findViewById(R.id.webview_prev_overlay);
                View nextOverlay = container.findViewById(R.id.webview_next_overlay);
                // Each overlay reacts only when the web view's history allows that direction.
                if (container.webView.canGoBack()) {
                    // Feedback fires only on the update that reaches the limit, while the overlay
                    // is still short of it, so holding the swipe at the limit does not repeat the
                    // feedback.
                    if (offset >= distance && prevOverlay.getTranslationX() < container.sideSwipeDistance) {
                        SwipeFeedback.onThresholdReached(container.getContext());
                    }

                    // The back overlay only moves right; negative offsets park it at 0.
                    prevOverlay.setTranslationX(Float.max(offset, 0.0F));
                }

                if (container.webView.canGoForward()) {
                    if (offset <= -container.sideSwipeDistance && nextOverlay.getTranslationX() > -container.sideSwipeDistance) {
                        SwipeFeedback.onThresholdReached(container.getContext());
                    }

                    // The forward overlay only moves left; positive offsets park it at 0.
                    nextOverlay.setTranslationX(Float.min(offset, 0.0F));
                }
                return;
            default:
                NestedScrollingChildWebView nestedScrollingChildWebView = (NestedScrollingChildWebView) target;
                Boolean nestedValue = (Boolean) value;
                nestedScrollingChildWebView.getClass();
                nestedScrollingChildWebView.nestedVertical = nestedValue;
                return;
        }
    }
}
