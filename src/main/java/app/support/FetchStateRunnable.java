package app.support;

import app.webview.ScriptResultCallback;

/**
 * Passes the URL to the bridge's fetch-started callback; only the URL is forwarded.
 */
public final class FetchStateRunnable implements Runnable {
    public final String url;
    public final WebBridge bridge;

    public FetchStateRunnable(WebBridge bridge, String url, String unusedDurationParam) {
        this.bridge = bridge;
        this.url = url;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DebugLog.trace();
        ScriptResultCallback callback = this.bridge.fetchStartedCallback;
        // Without a callback the event is dropped.
        if (callback != null) {
            callback.onReceiveValue(url);
        }
    }
}
