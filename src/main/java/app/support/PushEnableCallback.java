/*
 * Reports the outcome of enabling push notifications back to the page by calling
 * window.enablePushNotificationsCallback with true or false.
 */
package app.support;

import android.webkit.ValueCallback;
import android.webkit.WebView;

public final class PushEnableCallback implements ValueCallback {
    public final Object bridge;

    public PushEnableCallback(WebBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void onReceiveValue(Object value) {
        WebBridge bridge = (WebBridge) this.bridge;
        Boolean enabled = (Boolean) value;
        // The web view is held weakly; once it has been collected, the result is dropped.
        WebView webView = bridge.webViewRef.get();
        if (webView != null) {
            String result;
            // The value must be a non-null Boolean, because it is unboxed here.
            if (enabled) {
                result = "true";
            } else {
                result = "false";
            }
            // The page function is deleted before it runs, so it answers only one request. A
            // function that is undefined is logged at info level rather than as an error.
            WebBridge.evaluateScript(null, webView, "\n let fn = (typeof window !== \"undefined\") && window && window[\"enablePushNotificationsCallback\"];\n if (fn) {\n     delete window[\"enablePushNotificationsCallback\"];\n     console.log(\"Enable-push-notifications callback returning: " + result + "\");\n     fn(" + result + ");\n } else if (fn === undefined) {\n     console.info(\"Function 'enablePushNotificationsCallback' not found (ok)\");\n }");
        }
    }
}
