package app.contextmenu;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import androidx.activity.OnBackPressedCallback;
import androidx.emoji2.text.ExitFullscreenOrBackRunnable;

import com.qualelix.skoolcommunities.ui.webview.NestedScrollingChildWebView;

/**
 * Back-press callback, enabled from construction, that posts a task for the
 * WebView to the main looper when invoked.
 */
public final class BackPressHandler extends OnBackPressedCallback {

    public final WebView webView;

    public BackPressHandler(NestedScrollingChildWebView webView) {
        // true makes the callback active from construction, before any page has loaded.
        super(true);
        this.webView = webView;
    }

    @Override
    public void handleOnBackPressed() {
        // Posting to the main looper runs the task after the current back dispatch returns, not
        // inside it.
        new Handler(Looper.getMainLooper()).post(new ExitFullscreenOrBackRunnable(4, webView));
    }

}
