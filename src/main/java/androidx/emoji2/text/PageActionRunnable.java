/*
 * Bundles page-level actions as a Runnable whose kind, fixed at construction, picks the branch in
 * run and with it the types of target, argument and extra. Each branch casts its fields, so the
 * constructor's arguments must match the kind. Kind 3 takes a WebBridge and a String, and kind 5
 * an Intent, a Uri and a FragmentActivity. Kind 6 takes a fragment, a web view and a container,
 * and kind 7 a container and a web view. Any other kind takes a DrawerWebViewClient, a url String
 * and a WebView.
 */
package androidx.emoji2.text;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import app.contextmenu.DrawerWebViewClient;
import app.plugins.JsPlugin;
import app.support.DebugLog;
import app.support.WebBridge;
import app.webview.StateChangeCallback;
import app.webview.WebViewHomeFragment;

import com.qualelix.skoolcommunities.ui.webview.DrawerWebviewContainer;
import com.qualelix.skoolcommunities.ui.webview.NestedScrollingChildWebView;

/**
 * Runnable whose kind picks the action: kind 3 reports a finished fetch, 5 retries opening an
 * attachment without its MIME type, 6 resets every plugin, 7 refreshes the page from the drawer,
 * and any other kind loads the start page after the blank reset.
 */
public final class PageActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;
    public final Object extra;

    public PageActionRunnable(Object target, Object argument, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
                WebBridge bridge = (WebBridge) target;
                DebugLog.trace();
                StateChangeCallback callback = bridge.fetchEndedCallback;
                // Without a callback the event is dropped.
                if (callback != null) {
                    callback.onReceiveValue((String) argument);
                }
                return;
            case 5:
                Intent viewIntent = (Intent) target;
                FragmentActivity activity = (FragmentActivity) extra;
                // setData drops the MIME type, so any viewer for the uri may take it.
                viewIntent.setData((Uri) argument);
                // The intent is started only when some activity resolves it, so a uri that no app
                // can view is dropped instead of throwing ActivityNotFoundException.
                if (viewIntent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(viewIntent);
                }
                return;
            case 6:
                WebViewHomeFragment fragment = (WebViewHomeFragment) target;
                // Each plugin receives the same bridge, the fragment's jsBridge, in list order.
                for (JsPlugin plugin : fragment.plugins) {
                    plugin.onPageReset((NestedScrollingChildWebView) argument, fragment.jsBridge, (DrawerWebviewContainer) extra);
                }
                return;
            case 7:
                // finishLoading only acts after startLoading, so the drawer shows the load first.
                ((DrawerWebviewContainer) argument).startLoading();
                ((NestedScrollingChildWebView) extra).reload();
                return;
            default:
                DrawerWebViewClient client = (DrawerWebViewClient) target;
                // State 3 makes the finished start page clear the history, the blank page included.
                client.pageState = 3;
                ((WebView) extra).loadUrl((String) argument);
                return;
        }
    }
}
