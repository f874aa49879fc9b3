/*
 * Exposes methods that page JavaScript calls through @JavascriptInterface. These calls arrive on a
 * WebView background thread, so the entry points post a runnable to the bridge's handler and do
 * nothing while the handler is null. The public fields hold the web view reference and the helpers
 * and callbacks that the posted runnables read. Some entry points also require their helper to be
 * set. Static helpers wrap and run page scripts, normalize string arguments coming from
 * JavaScript, and keep the user agent tagged with the app's version.
 */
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

public final class WebBridge {

    public boolean attachmentCloseHandlerEnabled;
    /**
     * FetchStateRunnable reads this field; while it is null, fetch starts are not reported.
     */
    public ScriptResultCallback fetchStartedCallback;
    public NotificationIdCallback badgeCountCallback;
    public WebViewHostInsets attachmentOpener;
    public boolean backButtonHandlerEnabled;
    public LinkHandler attachmentPreviewer;
    public ValueSupplier attachmentSharer;
    public Handler handler;
    /**
     * Held weakly, so the bridge does not keep the web view alive; readers drop their result when
     * get() returns null.
     */
    public WeakReference<WebView> webViewRef;
    public WebViewScriptCallback backButtonHandlerListener;
    public StateChangeCallback fetchEndedCallback;

    /**
     * Wraps the script in an immediately invoked function so that its let and const declarations
     * stay scoped to one run. The callback, which may be null, is passed straight to
     * evaluateJavascript.
     */
    public static void evaluateScript(ValueCallback valueCallback, WebView view, String script) {
        StringBuilder sb = new StringBuilder("\n(function() {");
        sb.append(script);
        sb.append("})();\n");
        view.evaluateJavascript(sb.toString(), valueCallback);
    }

    /**
     * The words "undefined" and "null", like a real null, map to null; any other text, including
     * an empty string, is returned unchanged.
     */
    public static String nullIfUndefined(String value) {
        if (value == null || value.equals("undefined") || value.equals("null"))
            return null;
        return value;
    }

    /**
     * For example, "0" and "" are truthy, while "false" is not.
     */
    public static boolean isTruthy(String value) {
        return !(value == null || value.equals("false") || value.equals("undefined") || value.equals("null"));
    }

    /**
     * funcName is spliced into the script unescaped, so it must be a plain identifier without
     * quotes.
     */
    public static void callSimpleHandler(WebView webView, String funcName) {
        evaluateScript(null, webView, "\n let fn = (typeof window !== \"undefined\") && window && window[\"" + funcName + "\"];\n if (fn) {\n     console.log('Calling simple handler: " + funcName + "');\n     fn();\n } else {\n     console.error(\"Function '" + funcName + "' not found\");\n }");
    }


    /**
     * Any earlier app suffix is cut off before the current one is appended, so repeated calls do
     * not stack suffixes. The settings are written only when the resulting agent differs from the
     * current one.
     */
    public static void ensureUserAgent(WebView webView) {
        AppEnvironment appEnvironment = AppEnvironment.getInstance();
        String userAgentString = webView.getSettings().getUserAgentString();
        int markerIndex = userAgentString.indexOf(" WebViewApp Qualelix/");
        if (markerIndex > 0) {
            userAgentString = userAgentString.substring(0, markerIndex);
        }
        // Version name 2.1, revision 7 and build 30 give " WebViewApp Qualelix/2.1.R7.30".
        String userAgent = userAgentString + " WebViewApp Qualelix/" + appEnvironment.getVersionName() + ".R" + appEnvironment.getRevision() + "." + AppEnvironment.getBuildNumber();
        if (!webView.getSettings().getUserAgentString().equals(userAgent)) {
            DebugLog.trace();
            webView.getSettings().setUserAgentString(userAgent);
        }
    }

    @JavascriptInterface
    public void copyText(String text) {
        // Null text is ignored; otherwise TextActionRunnable mode 1 does the clipboard copy on the
        // handler's thread.
        if (this.handler != null && text != null) {
            this.handler.post(new TextActionRunnable(text, 1));
        }
    }

    @JavascriptInterface
    public void deleteAllCookies() {
        if (this.handler != null) {
            this.handler.post(new DeleteCookiesRunnable(0));
        }
    }

    @JavascriptInterface
    public void enableAttachmentCloseHandler(boolean enabled) {
        if (this.handler != null) {
            this.handler.post(new DispatchRunnable(this, enabled, 0));
        }
    }

    @JavascriptInterface
    public void enableBackButtonHandler(boolean enabled) {
        if (this.handler != null) {
            this.handler.post(new DispatchRunnable(this, enabled, 1));
        }
    }

    @JavascriptInterface
    public void enableDarkMode(boolean enabled) {
        if (this.handler != null) {
            this.handler.post(new DarkModeRunnable(enabled));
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
            this.handler.post(new androidx.emoji2.text.PageActionRunnable(this, url, duration, 3));
        }
    }

    @JavascriptInterface
    public void fetchStarted(String url, String duration) {
        if (this.handler != null) {
            this.handler.post(new FetchStateRunnable(this, url, duration));
        }
    }


    @JavascriptInterface
    public void logDebugMessage(String message) {
        // The frequent "ws send", "ws recv" and "fetch" messages are filtered out before posting.
        // message must be non-null, because equals is called on it before any other check.
        if (!message.equals("ws send") && !message.equals("ws recv") && !message.equals("fetch") && this.handler != null) {
            this.handler.post(new TextActionRunnable(message, 2));
        }
    }


    @JavascriptInterface
    public void logErrorMessage(String message) {
        if (this.handler != null) {
            this.handler.post(new WebBridgeActionRunnable(4, message));
        }
    }

    @JavascriptInterface
    public void logMessage(String message) {
        if (this.handler != null) {
            this.handler.post(new TextActionRunnable(message, 0));
        }
    }

    @JavascriptInterface
    public void logWarningMessage(String message) {
        if (this.handler != null) {
            this.handler.post(new WarningLogRunnable(message, 0));
        }
    }

    @JavascriptInterface
    public void openAppAttachment(String url, String name, String type) {
        // Opening needs the attachment opener and a url; otherwise the request is ignored.
        if (this.handler != null && this.attachmentOpener != null && url != null) {
            this.handler.post(new AttachmentTask(this, url, name, type, 1));
        }
    }

    @JavascriptInterface
    public void postTestResult(String result) {
    }

    @JavascriptInterface
    public void previewAppAttachment(String url, String name, String type, String hasLeftArrow, String hasRightArrow) {
        if (this.handler != null && this.attachmentPreviewer != null) {
            // Argument order changes here: hasLeftArrow and hasRightArrow come before name and
            // type.
            this.handler.post(new PreviewAttachmentRunnable(this, url, hasLeftArrow, hasRightArrow, name, type));
        }
    }

    @JavascriptInterface
    public void queryPushNotificationsEnabled() {
        if (this.handler != null) {
            this.handler.post(new WebBridgeActionRunnable(5, this));
        }
    }

    @JavascriptInterface
    public void shareAppAttachment(String url, String name, String type) {
        // Sharing needs both the sharer and a url; ShareAttachmentRunnable reads the sharer
        // without checking it for null.
        if (this.handler != null && this.attachmentSharer != null && url != null) {
            this.handler.post(new ShareAttachmentRunnable(this, url, name, type));
        }
    }

    @JavascriptInterface
    public void updateBadgeCount(String count) {
        if (this.handler != null) {
            this.handler.post(new ViewInitializer(5, this, count));
        }
    }
}
