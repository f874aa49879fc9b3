/*
 * Runs one of two web view tasks, picked by mode. Mode 0 turns a notification's extras bundle into
 * a JSON object and posts a NotificationClickScript to the main looper, which delivers the object
 * to the page. Other modes start the drawer container's loading and restore any saved web view
 * state. When that leaves no real page, they post a follow-up task for the web view client.
 */
package app.support;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import app.contextmenu.DrawerWebViewClient;
import app.fragment.strictmode.MultiActionTask;
import com.qualelix.skoolcommunities.ui.webview.DrawerWebviewContainer;
import com.qualelix.skoolcommunities.ui.webview.NestedScrollingChildWebView;

import org.json.JSONObject;

public final class WebViewActionRunnable implements Runnable {
    public final int mode;

    public WebViewActionRunnable(Object target, Bundle extras, WebView webView, DrawerWebViewClient client, int mode) {
        this.mode = mode;
        this.target = target;
        this.extras = extras;
        this.webView = webView;
        // The same field is cast to a ValueCallback in mode 0 and to the web view client in other
        // modes.
        this.callbackOrEntry = client;
    }

    public final Object target;
    public final Bundle extras;
    public final WebView webView;
    public final Object callbackOrEntry;

    @Override // java.lang.Runnable
    public final void run() {
        WebView view = this.webView;
        Bundle bundle = this.extras;
        Object callbackOrClient = this.callbackOrEntry;
        Object targetObject = this.target;
        switch (this.mode) {
            case 0:
                WebBridge bridge = (WebBridge) targetObject;
                ValueCallback callback = (ValueCallback) callbackOrClient;
                JSONObject payload = new JSONObject();
                // The bundle must be non-null in mode 0, because its keys are read without a
                // check.
                for (String key : bundle.keySet()) {
                    try {
                        // JSONObject.wrap returns null for values it cannot convert, and put with
                        // null removes the key, so those values are left out. A non-finite double
                        // makes put throw, and the catch skips that value.
                        payload.put(key, JSONObject.wrap(bundle.get(key)));
                    } catch (Exception ignored) {
                        // values that cannot be stored are skipped
                    }
                }
                // Posting to the main looper runs the script on the UI thread, which WebView calls
                // require.
                new Handler(Looper.getMainLooper()).post(new NotificationClickScript(bridge, payload, view, callback));
                return;
            default:
                DrawerWebviewContainer drawerWebViewContainer = (DrawerWebviewContainer) targetObject;
                NestedScrollingChildWebView nestedScrollingChildWebView = (NestedScrollingChildWebView) view;
                DrawerWebViewClient drawerWebViewClient = (DrawerWebViewClient) callbackOrClient;
                drawerWebViewContainer.startLoading();
                // A null bundle means there is no saved state, so the web view keeps its current
                // content.
                if (bundle != null) {
                    nestedScrollingChildWebView.restoreState(bundle);
                }
                String url = nestedScrollingChildWebView.getUrl();
                // A null URL or about:blank after the restore means no page came back, so the
                // client's task 8 is posted; a real URL ends the run with the restored page.
                if (url == null || url.equals("about:blank")) {
                    DebugLog.trace();
                    drawerWebViewClient.getClass();
                    new Handler(Looper.getMainLooper()).post(new MultiActionTask(8, drawerWebViewClient, nestedScrollingChildWebView));
                    return;
                }
                return;
        }
    }
}
