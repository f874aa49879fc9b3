package app.support;

import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.appcompat.widget.WebBridgeActionRunnable;

import app.attachments.AttachmentTask;
import app.links.LinkHandler;
import app.push.PushToggleTask;
import app.init.ViewInitializer;
import app.webview.ScriptResultCallback;
import app.webview.StateChangeCallback;
import app.webview.ValueSupplier;
import app.webview.WebViewHostInsets;
import app.webview.WebViewScriptCallback;

import java.lang.ref.WeakReference;

/**
 * JavaScript interface methods run off the UI thread, so each one posts its work to the handler;
 * with no handler the call is dropped.
 */
public final class WebBridge {

    public boolean isReady;
    public ScriptResultCallback pageLoadCallback;
    public NotificationIdCallback notificationBuilder;
    public WebViewHostInsets settings;
    public boolean isAttached;
    public LinkHandler attachmentPreviewer;
    public ValueSupplier attachmentSharer;
    public Handler handler;
    public WeakReference<WebView> webViewRef;
    public WebViewScriptCallback pushManager;
    public StateChangeCallback clipboardHandler;

    /**
     * Wrapping the script in a function keeps its let and const names local, so running the same
     * snippet twice does not redeclare them globally.
     */
    public static void evaluateScript(ValueCallback valueCallback, WebView view, String str) {
        StringBuilder sb = new StringBuilder("\n(function() {");
        sb.append(str);
        sb.append("})();\n");
        view.evaluateJavascript(sb.toString(), valueCallback);
    }

    /**
     * JavaScript undefined and null often arrive as the strings "undefined" and "null"; both of
     * these, and a real null, become null.
     */
    public static String nullIfUndefined(String str) {
        if (str == null || str.equals("undefined") || str.equals("null"))
            return null;
        return str;
    }

    /**
     * False for null, "false", "undefined" and "null"; every other string is true, including the
     * empty string.
     */
    public static boolean isTruthy(String str) {
        return (str == null || str.equals("false") || str.equals("undefined") || str.equals("null")) ? false : true;
    }

    public static void callSimpleHandler(WebView webView, String funcName) {
        evaluateScript(null, webView, "\n let fn = (typeof window !== \"undefined\") && window && window[\"" + funcName + "\"];\n if (fn) {\n     console.log('Calling simple handler: " + funcName + "');\n     fn();\n } else {\n     console.error(\"Function '" + funcName + "' not found\");\n }");
    }


    /**
     * Appends the app marker and version to the user agent, replacing any marker already there so
     * repeat calls do not stack it.
     */
    public static void ensureUserAgent(WebView webView) {
        AppEnvironment appEnvironment = AppEnvironment.getInstance();
        String userAgentString = webView.getSettings().getUserAgentString();
        int markerIndex = userAgentString.indexOf(" WebViewApp Qualelix/");
        // A marker at index 0 is left in place.
        if (markerIndex > 0) {
            userAgentString = userAgentString.substring(0, markerIndex);
        }
        // Version name 2.1, revision 7 and build 30 give " WebViewApp Qualelix/2.1.R7.30".
        String str = userAgentString + " WebViewApp Qualelix/" + appEnvironment.getVersionName() + "." + "r".toUpperCase() + appEnvironment.getRevision() + "." + AppEnvironment.getBuildNumber();
        // The setting is written only when it differs, so an unchanged agent is not set again.
        if (!webView.getSettings().getUserAgentString().equals(str)) {
            DebugLog.trace();
            webView.getSettings().setUserAgentString(str);
        }
    }

    @JavascriptInterface
    public void copyText(String str) {
        if (this.handler != null && str != null) {
            this.handler.post(new TextActionRunnable(str, 1));
        }
    }

    @JavascriptInterface
    public void deleteAllCookies() {
        if (this.handler != null) {
            this.handler.post(new DeleteCookiesRunnable(0));
        }
    }

    @JavascriptInterface
    public void enableAttachmentCloseHandler(boolean fetch) {
        if (this.handler != null) {
            Handler handler = this.handler;
            handler.post(new DispatchRunnable(this, fetch, 0));
        }
    }

    @JavascriptInterface
    public void enableBackButtonHandler(boolean enabled) {
        if (this.handler != null) {
            Handler handler = this.handler;
            handler.post(new DispatchRunnable(this, enabled, 1));
        }
    }

    @JavascriptInterface
    public void enableDarkMode(boolean enabled) {
        if (this.handler != null) {
            Handler handler = this.handler;
            handler.post(new DarkModeRunnable(enabled));
        }
    }

    @JavascriptInterface
    public void enablePushNotifications(boolean enabled) {
        if (this.handler != null) {
            this.handler.post(new PushToggleTask(this, enabled, 1));
        }
    }

    @JavascriptInterface
    public void fetchEnded(String url, String duration) {
        if (this.handler != null) {
            Handler handler = this.handler;
            handler.post(new androidx.emoji2.text.PageActionRunnable(this, url, duration, 3));
        }
    }

    @JavascriptInterface
    public void fetchStarted(String url, String duration) {
        if (this.handler != null) {
            Handler handler = this.handler;
            handler.post(new FetchStateRunnable(this, url, duration));
        }
    }


    @JavascriptInterface
    public void logDebugMessage(String s) {
        // The frequent "ws send", "ws recv" and "fetch" messages are filtered out before posting.
        if (!s.equals("ws send") && !s.equals("ws recv") && !s.equals("fetch") && this.handler != null) {
            Handler handler = this.handler;
            handler.post(new TextActionRunnable(s, 2));
        }
    }


    @JavascriptInterface
    public void logErrorMessage(String s) {
        if (this.handler != null) {
            Handler handler = this.handler;
            handler.post(new WebBridgeActionRunnable(4, s));
        }
    }

    @JavascriptInterface
    public void logMessage(String str) {
        if (this.handler != null) {
            this.handler.post(new TextActionRunnable(str, 0));
        }
    }

    @JavascriptInterface
    public void logWarningMessage(String str) {
        if (this.handler != null) {
            this.handler.post(new WarningLogRunnable(str, 0));
        }
    }

    @JavascriptInterface
    public void openAppAttachment(String name, String str2, String str3) {
        // Opening needs the host settings and a name; otherwise the request is ignored.
        if (this.handler != null && this.settings != null && name != null) {
            Handler handler = this.handler;
            handler.post(new AttachmentTask(this, name, str2, str3, 1));
        }
    }

    @JavascriptInterface
    public void postTestResult(String s) {
    }

    @JavascriptInterface
    public void previewAppAttachment(String str, String str2, String attachmentId, String str4, String str5) {
        if (this.handler != null && this.attachmentPreviewer != null) {
            Handler handler = this.handler;
            // Argument order changes here: str4 is the content type, str5 the size text and str2
            // the URL.
            handler.post(new PreviewAttachmentRunnable(this, str, str4, str5, str2, attachmentId));
        }
    }

    @JavascriptInterface
    public void queryPushNotificationsEnabled() {
        if (this.handler != null) {
            Handler handler = this.handler;
            handler.post(new WebBridgeActionRunnable(5, this));
        }
    }

    @JavascriptInterface
    public void shareAppAttachment(String name, String str2, String str3) {
        if (this.handler != null && this.attachmentSharer != null && name != null) {
            Handler handler = this.handler;
            handler.post(new ShareAttachmentRunnable(this, name, str2, str3));
        }
    }

    @JavascriptInterface
    public void updateBadgeCount(String s) {
        if (this.handler != null) {
            Handler handler = this.handler;
            handler.post(new ViewInitializer(5, this, s));
        }
    }
}
