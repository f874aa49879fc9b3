/*
 * Single-method contract for runtime permission requests that are answered asynchronously through
 * a ValueCallback.
 */
package app.launchers;

import android.webkit.ValueCallback;

/**
 * Requests runtime permissions; the callback receives a Map of permission to granted, or null.
 */
public interface PermissionRequester {
    void requestPermissions(String[] permissions, ValueCallback valueCallback);
}
