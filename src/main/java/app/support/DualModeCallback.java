/*
 * Acts on a consent or permission result in one of two modes, fixed by the constructor used. Mode
 * 0 wraps a notification runnable: it runs the runnable on true and otherwise reports a null id to
 * the id callback. Mode 1 wraps the chrome client: it reads storage-permission grants from the
 * result map and opens the file chooser with them, handing on the page's file callback and chooser
 * params.
 */
package app.support;

import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import app.contextmenu.CustomWebChromeClient;

import java.util.Map;

import androidx.collection.ArrayMap;

public final class DualModeCallback implements ValueCallback {
    public final ValueCallback callback;
    public final Object target;
    public final Object data;
    /**
     * Mode is 0 from the notification constructor and 1 from the file-chooser constructor;
     * onReceiveValue treats any non-zero mode as the file-chooser case.
     */
    public final int mode;

    public DualModeCallback(ShowNotificationRunnable runnable, ArrayMap extrasMap, NotificationIdCallback notificationIdCallback) {
        mode = 0;
        target = runnable;
        data = extrasMap;
        callback = notificationIdCallback;
    }

    public DualModeCallback(CustomWebChromeClient customWebChromeClient, ValueCallback valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        mode = 1;
        target = customWebChromeClient;
        callback = valueCallback;
        data = fileChooserParams;
    }

    @Override
    public final void onReceiveValue(Object value) {
        ValueCallback resultCallback = callback;
        Object payload = data;
        Object owner = target;
        switch (mode) {
            case 0:
                Runnable runnable = (Runnable) owner;
                // In this mode the value must be a non-null Boolean, because it is unboxed
                // directly.
                if (((Boolean) value).booleanValue()) {
                    runnable.run();
                    DebugLog.trace();
                    return;
                }
                if (resultCallback != null) {
                    DebugLog.trace();
                    // A null id signals that nothing was shown; NotificationIdCallback's mode 0
                    // skips a null id.
                    resultCallback.onReceiveValue(null);
                    return;
                }
                return;
            default:
                CustomWebChromeClient customWebChromeClient = (CustomWebChromeClient) owner;
                WebChromeClient.FileChooserParams fileChooserParams = (WebChromeClient.FileChooserParams) payload;
                Map basicPermissionResultsMap = (Map) value;
                customWebChromeClient.getClass();

                DebugLog.trace();

                // Each flag is true only for a non-null map whose storage-read entry is true. When
                // the map is non-null, that key must be present, because its value is unboxed.
                boolean shouldPromptCamera = basicPermissionResultsMap != null && ((Boolean) basicPermissionResultsMap.get("android.permission.READ_EXTERNAL_STORAGE")).booleanValue();
                boolean shouldPromptStorage = basicPermissionResultsMap != null && ((Boolean) basicPermissionResultsMap.get("android.permission.READ_EXTERNAL_STORAGE")).booleanValue();

                // The page's ValueCallback travels with the params, so the client's chooser is the
                // one that answers the page.
                customWebChromeClient.launchFileChooser(resultCallback, fileChooserParams, shouldPromptCamera, shouldPromptStorage);
                return;
        }
    }
}
