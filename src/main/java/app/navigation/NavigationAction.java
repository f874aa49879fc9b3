/*
 * History interceptor for home navigation. It compares the web view's current url with the start
 * url and, when perform is true, posts the reset to the main thread.
 */
package app.navigation;

import android.os.Handler;
import android.os.Looper;

import app.contextmenu.DrawerWebViewClient;
import app.fragment.strictmode.MultiActionTask;
import app.history.HistoryBackInterceptor;
import app.support.AppEnvironment;

import com.qualelix.skoolcommunities.ui.webview.NestedScrollingChildWebView;

/**
 * Back with no web view history goes to the start page, unless the page shown is already the start
 * page.
 */
public final class NavigationAction implements HistoryBackInterceptor {
    public final Object client;
    public final Object webView;

    /**
     * kind is not kept; client must be a DrawerWebViewClient and webView a
     * NestedScrollingChildWebView.
     */
    public NavigationAction(int kind, Object client, Object webView) {
        this.client = client;
        this.webView = webView;
    }

    @Override
    public final Boolean apply(Boolean perform) {
        NestedScrollingChildWebView webView = (NestedScrollingChildWebView) this.webView;
        AppEnvironment env = AppEnvironment.getInstance();
        // A custom url, when set, overrides the configured base url as the start page.
        String startUrl = env.customUrl == null ? env.config().baseUrl() : env.customUrl;
        String url = webView.getUrl();
        // A null url, before anything has loaded, means the press is not taken. The comparison is
        // exact, so a trailing slash or a differing fragment counts as another page.
        boolean canGoHome = url != null && !url.equals(startUrl);
        if (canGoHome && perform) {
            // The reset loads a blank page, then the start page, and clears the history.
            new Handler(Looper.getMainLooper()).post(new MultiActionTask(8, (DrawerWebViewClient) client, webView));
        }
        return canGoHome;
    }
}
