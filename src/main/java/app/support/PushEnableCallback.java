package app.support;

import android.webkit.ValueCallback;
import android.webkit.WebView;

/**
 * Reports the push-enable result to the page's one-shot enablePushNotificationsCallback.
 */
public final class PushEnableCallback implements ValueCallback {
    public final Object bridge;

    public PushEnableCallback(WebBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        WebBridge bridge = (WebBridge) this.bridge;
        Boolean bool = (Boolean) obj;
        WebView webView = bridge.webViewRef.get();
        if (webView != null) {
            String str;
            if (bool) {
                str = "true";
            } else {
                str = "false";
            }
            // Unlike the query callback, a missing function is logged only as info; if the weakly
            // held view is gone, the result is dropped.
            WebBridge.evaluateScript(null, webView, "\n let fn = (typeof window !== \"undefined\") && window && window[\"enablePushNotificationsCallback\"];\n if (fn) {\n     delete window[\"enablePushNotificationsCallback\"];\n     console.log(\"Enable-push-notifications callback returning: " + str + "\");\n     fn(" + str + ");\n } else if (fn === undefined) {\n     console.info(\"Function 'enablePushNotificationsCallback' not found (ok)\");\n }");
        }
    }
}
