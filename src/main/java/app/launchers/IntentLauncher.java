/*
 * Single-method contract for starting an intent on the page's behalf, with an optional result
 * callback.
 */
package app.launchers;

import android.content.Intent;

import app.contextmenu.FileChooserResultCallback;

/**
 * Starts an intent for the page; the callback, which may be null, receives the result.
 */
public interface IntentLauncher {
    void launchIntent(Intent intent, FileChooserResultCallback callback);
}
