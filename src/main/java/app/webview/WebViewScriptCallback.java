/*
 * Runs when a JavaScript evaluation or page event hands back a value, with the kind field choosing
 * what happens. Kind 0 treats target as the WebBridge and evaluates fourteen script snippets in
 * the page. These snippets define the window functions and overrides that call back into the
 * bridge registered as "Android". Every snippet reports to one CountingCallback backed by two
 * fresh counters. Any other kind treats target as the DrawerWebViewClient and sets its back-press
 * callback from the WebView's history.
 */
package app.webview;

import app.contextmenu.DrawerWebViewClient;

import app.support.AppEnvironment;
import app.support.CountingCallback;
import app.support.WebBridge;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.qualelix.skoolcommunities.ui.webview.NestedScrollingChildWebView;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public final class WebViewScriptCallback implements ValueCallback {

    /**
     * 0 selects script injection, and any other value selects the back-press update.
     */
    public final int kind;

    /**
     * Its type must match kind, a WebBridge for 0 and a DrawerWebViewClient otherwise, or the cast
     * in onReceiveValue throws ClassCastException.
     */
    public final Object target;

    public final WebView webView;

    public WebViewScriptCallback(Object target, NestedScrollingChildWebView webView, int kind) {
        this.kind = kind;
        this.target = target;
        this.webView = webView;
    }

    @Override
    public final void onReceiveValue(Object value) {
        switch (this.kind) {
            case 0:
                // Injects the app's JavaScript bridge helpers into the loaded page
                String received = (String) value;
                WebBridge bridge = (WebBridge) this.target;
                Objects.requireNonNull(bridge);
                // Both counters start at zero on each call, and one callback over them is passed
                // to every evaluation below.
                final AtomicInteger trueCount = new AtomicInteger(0);
                final AtomicInteger falseCount = new AtomicInteger(0);
                CountingCallback callback = new CountingCallback(trueCount, falseCount);
                AppEnvironment envConfig = AppEnvironment.getInstance();
                // The version name, build number and extras are spliced between double quotes
                // without escaping, so they must not contain a quote or backslash.
                String initScript = "\n if (window) {\n     window[\"appRuntimeEnvironment\"] = {\n         platform: \"android\",\n         appVersion: \"" + envConfig.getVersionName() + "\",\n         appBuild: \"" + AppEnvironment.getBuildNumber() + "\",\n         appExtras: \"" + AppEnvironment.getAppExtras() + "\",\n     };\n }\n return true;";
                WebBridge.evaluateScript(callback, webView, initScript);
                // Each handler is kept on window, and passing null disables the native side
                // through !!closeHandler.
                String attachmentScript = "\n window[\"registerAppAttachmentHandlers\"] = function(closeHandler, leftHandler, rightHandler) {\n     window[\"appAttachmentCloseHandler\"] = closeHandler;\n     window[\"appAttachmentLeftArrowHandler\"] = leftHandler;\n     window[\"appAttachmentRightArrowHandler\"] = rightHandler;\n     Android.enableAttachmentCloseHandler(!!closeHandler);\n };\n return true;";
                WebBridge.evaluateScript(callback, webView, attachmentScript);
                // Native code is called only when the count changes; calling with 3 and then 3
                // again reaches Android.updateBadgeCount once.
                String badgeScript = "\n window[\"updateAppIconBadgeCount\"] = function(badgeCount) {\n     if (window[\"appIconBadgeCount\"] !== badgeCount) {\n         console.log(\"Updating badge count: \" + badgeCount);\n         Android.updateBadgeCount(badgeCount);\n         window[\"appIconBadgeCount\"] = badgeCount;\n     }\n };\n return true;";
                WebBridge.evaluateScript(callback, webView, badgeScript);
                String backButtonScript = "\n window[\"registerAppBackButtonHandler\"] = function(handler) {\n     window[\"appBackButtonHandler\"] = handler;\n     Android.enableBackButtonHandler(!!handler);\n };\n return true;";
                WebBridge.evaluateScript(callback, webView, backButtonScript);
                // Overrides writeText only where navigator.clipboard exists; the replacement sends
                // the text to Android.copyText and resolves with undefined.
                String clipboardScript = "\n if (navigator && navigator.clipboard) {\n     navigator.clipboard.writeText = async function(text) {\n         console.log(\"Copying text \" + text);\n         Android.copyText(text);\n     };\n }\n return true;";
                WebBridge.evaluateScript(callback, webView, clipboardScript);
                String darkModeScript = "\n window[\"enableAppDarkMode\"] = function(enabled) {\n     Android.enableDarkMode(!!enabled);\n };\n return true;";
                WebBridge.evaluateScript(callback, webView, darkModeScript);
                String fetchInterceptionScript = "\n if ((typeof window !== \"undefined\") && window && window[\"originalFetch\"] === undefined) {\n     window[\"originalFetch\"] = window.fetch;\n }\n\n window.fetch = async (url, fields, ...args) => {\n     // Substitute localhost for Android simulators\n     // The url can be anything with a stringifier; only handle string\n     if (url && url['includes'] && url['replace'] && url.includes(\"localhost\")) {\n        url = url.replace('localhost','" + AppEnvironment.getInstance().config().host() + "');\n     }\n \n     // Log request details\n     Android.fetchStarted('' + url, fields && JSON.stringify(fields));\n \n     // Delete all cookies on logout when testing locally\n     // to work around weirdness in the webView cookie handling\n     if (url === \"http://" + AppEnvironment.getInstance().config().host() + ":9090/auth/session\" && fields && fields[\"method\"] === \"DELETE\") {\n        Android.deleteAllCookies();\n     }\n\n     // Call original fetch method\n     try {\n         let response = await window[\"originalFetch\"](url, fields, ...args);\n         Android.fetchEnded('' + url, '' + (response && response.status));\n         return response;\n     } catch(error) {\n         Android.fetchEnded('' + url, '' + error);\n         throw error;\n     }\n };\n return true;";
                WebBridge.evaluateScript(callback, webView, fetchInterceptionScript);
                // The originals are saved only once, but the replacements never call them and
                // forward only the first argument; console.log("a", "b") sends just "a".
                String consoleLogScript = "\n if ((typeof window !== \"undefined\") && window && window[\"originalConsoleDebug\"] === undefined) {\n     window[\"originalConsoleDebug\"] = console.debug;\n }\n if ((typeof window !== \"undefined\") && window && window[\"originalConsoleLog\"] === undefined) {\n     window[\"originalConsoleLog\"] = console.log;\n }\n if ((typeof window !== \"undefined\") && window && window[\"originalConsoleWarn\"] === undefined) {\n     window[\"originalConsoleWarn\"] = console.warn;\n }\n if ((typeof window !== \"undefined\") && window && window[\"originalConsoleError\"] === undefined) {\n     window[\"originalConsoleError\"] = console.error;\n }\n console.debug = function(args) {\n     Android.logDebugMessage(args);\n };\n console.log = function(args) {\n     Android.logMessage(args);\n };\n console.warn = function(args) {\n     Android.logWarningMessage(args);\n };\n console.error = function(args) {\n     Android.logErrorMessage(args);\n };\n return true;";
                WebBridge.evaluateScript(callback, webView, consoleLogScript);
                // Defined only when missing, so page code can supply its own. An element qualifies
                // when scrollHeight minus offsetHeight exceeds 10 and offsetHeight exceeds 100;
                // for example, 500 and 300 leave 200 and qualify. The first selector list is
                // checked before the paper-class fallback, and a missing document yields true.
                String modalScript = "\n if ((typeof window !== \"undefined\") && window && window[\"getModalScrollingElement\"] === undefined) {\n     window[\"getModalScrollingElement\"] = function() {\n         const testElements = function(elements) {\n             if (elements) {\n                 for (element of elements) {\n                     const scrollableHeight = element.scrollHeight - element.offsetHeight;\n                     // console.log(\"Found scrolling candidate with scrollTop:\" + element.scrollTop + \", scrollHeight: \" + element.scrollHeight + \", offsetHeight: \" + element.offsetHeight);\n                     if (scrollableHeight > 10 && element.offsetHeight > 100) {\n                         return element;\n                     }\n                 }\n             }\n             return null;\n         };\n         // NOTE: This code is somewhat fragile, but is setup so FE can override the implementation if needed\n         return !document || (testElements(document.querySelectorAll(\"div[data-testid='container-column'] > div[class^=jss] > div[class^=jss]\")) ||\n                              testElements(document.querySelectorAll(\"div[class^=MuiPaper-root]\")));\n     };\n }\n return true;";
                WebBridge.evaluateScript(callback, webView, modalScript);
                String attachmentOpenScript = "\n window[\"openAppAttachment\"] = function(url, name, type) {\n     Android.openAppAttachment(url, name, type);\n };\n return true;";
                WebBridge.evaluateScript(callback, webView, attachmentOpenScript);
                String attachmentPreviewScript = "\n window[\"previewAppAttachment\"] = function(url, name, type, showLeft, showRight) {\n     Android.previewAppAttachment(url, name, type, showLeft, showRight);\n };\n return true;";
                WebBridge.evaluateScript(callback, webView, attachmentPreviewScript);
                // Each call stores its callback on window, replacing any earlier one, before
                // notifying native code.
                String pushNotificationsScript = "\n window[\"enablePushNotifications\"] = function(forced, callback) {\n     window[\"enablePushNotificationsCallback\"] = callback;\n     Android.enablePushNotifications(forced);\n };\n window[\"queryPushNotificationsEnabled\"] = function(callback) {\n     window[\"queryPushNotificationsEnabledCallback\"] = callback;\n     Android.queryPushNotificationsEnabled();\n };\n return true;";
                WebBridge.evaluateScript(callback, webView, pushNotificationsScript);
                String attachmentShareScript = "\n window[\"shareAppAttachment\"] = function(url, name, type) {\n     Android.shareAppAttachment(url, name, type);\n };\n return true;";
                WebBridge.evaluateScript(callback, webView, attachmentShareScript);
                // An empty URL returns the current window instead of opening a blank page. A null
                // result from the original open, as when the load is redirected into this view,
                // also falls back to window.
                String windowOpenScript = "\n if ((typeof window !== \"undefined\") && window && window[\"originalOpen\"] === undefined) {\n     window[\"originalOpen\"] = window.open;\n }\n \n window.open = (url, target, features) => {\n     // Since we redirect webview loads to the current webView,\n     // don't load a blank page, which would kill the script.\n     if (url === \"\") {\n         console.log(\"Returning self for opening blank window\");\n         return window;\n     }\n \n     const result = window[\"originalOpen\"](url, target, features);\n     console.log(\"Open window for url: \" + url + \" with result: \" + result);\n \n     // Override to return own window if new window is blocked by\n     // webView and request redirected to current one.\n     return result || window;\n };\n return true;";
                WebBridge.evaluateScript(callback, webView, windowOpenScript);
                return;
            default:
                // Keeps the back press callback in sync with the web view's history
                Boolean handlerEnabled = (Boolean) value;
                ((DrawerWebViewClient) this.target).backPressCallback.enabled = this.webView.canGoBack();
                return;
        }
    }
}
