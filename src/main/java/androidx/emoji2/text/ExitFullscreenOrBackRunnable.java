/*
 * Posts one of two navigation steps as a Runnable; target is a WebViewHomeFragment for kind 3 and
 * a WebView for every other kind.
 */
package androidx.emoji2.text;

import android.webkit.WebView;

import app.webview.WebViewHomeFragment;

/**
 * Kind 3 leaves fullscreen on the fragment; any other kind sends the web view back.
 */
public final class ExitFullscreenOrBackRunnable implements Runnable {
    public final int kind;
    /**
     * Cast in run according to kind, so a target of the wrong type throws ClassCastException
     * there.
     */
    public final Object target;

    public ExitFullscreenOrBackRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
                ((WebViewHomeFragment) target).exitFullscreen();
                return;
            default:
                // The web view's own goBack consults its back interceptors first.
                ((WebView) target).goBack();
                return;
        }
    }
}
