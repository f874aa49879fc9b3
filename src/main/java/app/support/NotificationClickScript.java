/*
 * Delivers a notification payload to the page by running a script that calls
 * window.didSelectInAppPushNotification with it. When that function is missing, the script logs a
 * console error instead. The script's result goes to the supplied callback.
 */
package app.support;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONObject;

public final class NotificationClickScript implements Runnable {
    public final JSONObject payload;
    public final WebBridge bridge;
    public final ValueCallback callback;
    public final WebView webView;

    public NotificationClickScript(WebBridge bridge, JSONObject payload, WebView webView, ValueCallback callback) {
        this.bridge = bridge;
        this.payload = payload;
        this.webView = webView;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // the payload is emitted as a quoted JavaScript string literal
        String quotedPayload = JSONObject.quote(String.valueOf(payload));
        DebugLog.trace();
        // evaluateScript wraps this body in an immediately invoked function, so the let and const
        // names stay local and the script can run again without redeclaration errors. Because the
        // payload is quoted, the page function gets JSON text, not an object: {"a":"1"} arrives as
        // the string '{"a":"1"}'.
        WebBridge.evaluateScript(callback, webView, "\n let fn = (typeof window !== \"undefined\") && window && window[\"didSelectInAppPushNotification\"];\n if (fn) {\n     const payload = " + quotedPayload + ";\n     console.log('Did select notification with payload: ' + payload);\n     fn(payload);\n  } else {\n     console.error(\"Function 'didSelectInAppPushNotification' not found\");\n  }");
    }
}
