/*
 * Pushes a device token change into the loaded page by running script in the web view. A non-null
 * token goes to the page's update function; otherwise a non-empty second value goes to its remove
 * function. Either way the host's isFullscreen flag is set afterwards.
 */
package app.webview;

import app.support.DebugLog;
import app.support.WebBridge;

import com.qualelix.skoolcommunities.ui.webview.NestedScrollingChildWebView;

import java.util.function.BiConsumer;

public final class PushTokenConsumer implements BiConsumer<String, String> {
    public final WebViewHomeFragment host;
    public final NestedScrollingChildWebView webView;

    public PushTokenConsumer(WebViewHomeFragment host, NestedScrollingChildWebView webView) {
        this.host = host;
        this.webView = webView;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(String token, String value) {
        DebugLog.trace();

        // The token takes precedence: when both arguments are non-null, only the update script
        // runs and value is ignored.
        if (token != null) {
            // The script looks up the page's global function when it runs and logs a console error
            // instead of throwing when the page has not defined it.
            WebBridge.evaluateScript(null, webView,
                "\n" +
                " let fn = (typeof window !== \"undefined\") && window && window[\"updatePushNotificationsDeviceTokenForUser\"];\n" +
                " if (fn) {\n" +
                "     console.log(\"Updating push token " + token + " for android\");\n" +
                "     fn({ token: '" + token + "', platform: 'android' });\n" +
                " } else {\n" +
                "     console.error(\"Function 'updatePushNotificationsDeviceTokenForUser' not found\");\n" +
                " }");
        } else if (value != null && value.length() > 0) {
            // A null token with a null or empty value runs no script at all.
            WebBridge.evaluateScript(null, webView,
                "\n" +
                " let fn = (typeof window !== \"undefined\") && window && window[\"removePushNotificationsDeviceTokenForUser\"];\n" +
                " if (fn) {\n" +
                "      console.log(\"Removing push token " + value + " for android\");\n" +
                "     fn({ token: '" + value + "', platform: 'android' });\n" +
                " } else {\n" +
                "     console.error(\"Function 'removePushNotificationsDeviceTokenForUser' not found\");\n" +
                " }");
        }
        // Set even when no script ran; ScriptResultCallback's default branch later sees the flag,
        // calls WebBridge.ensureUserAgent and clears it.
        host.isFullscreen = true;
    }
}
