package app.contextmenu;

import app.support.DebugLog;

import com.qualelix.skoolcommunities.ui.webview.NestedScrollingChildWebView;

/**
 * Runs whatever page-reset action the web view holds at run time; when it is null nothing happens.
 */
public final class ChildWebViewTask implements Runnable {

    public final NestedScrollingChildWebView webView;

    public ChildWebViewTask(NestedScrollingChildWebView webView, int flags) {
        this.webView = webView;
    }

    @Override
    public void run() {
        DebugLog.trace();
        androidx.emoji2.text.PageActionRunnable resetAction = this.webView.pageResetAction;
        if (resetAction != null) {
            resetAction.run();
        }
    }
}
