/*
 * Routes an intent launch from the web view to the host fragment's navigation handler, read at
 * call time; with no handler, a non-null callback is answered with null so the chooser still
 * receives a result.
 */
package app.webview;

import app.contextmenu.FileChooserResultCallback;
import app.launchers.IntentLauncher;
import app.support.DebugLog;

import android.content.Intent;

public final class IntentHandler implements IntentLauncher {
    public final int kind;
    public final WebViewHomeFragment host;

    public IntentHandler(WebViewHomeFragment host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void launchIntent(Intent intent, FileChooserResultCallback callback) {
        WebViewHomeFragment fragment = this.host;
        // Both branches run the same steps; when case 0 finds no handler and a null callback, it
        // falls through into default, which again finds nothing to do and returns.
        switch (this.kind) {
            case 0:
                if (fragment.navigationHandler != null) {
                    DebugLog.trace();
                    fragment.navigationHandler.launchIntent(intent, callback);
                    return;
                } else if (callback != null) {
                    // A null value tells the chooser callback that nothing was picked.
                    callback.onReceiveValue(null);
                    return;
                }
            default:
                if (fragment.navigationHandler != null) {
                    DebugLog.trace();
                    fragment.navigationHandler.launchIntent(intent, callback);
                    return;
                } else if (callback != null) {
                    callback.onReceiveValue(null);
                    return;
                }
        }
    }
}
