/*
 * Receives the map from permission name to grant for the API 33+ media request and resumes the
 * upload flow in CustomWebChromeClient.launchFileChooser. It passes one capture flag per
 * permission, and hands the stored file path callback and chooser parameters through unchanged.
 */
package app.contextmenu;

import app.support.DebugLog;

import android.Manifest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import java.util.Map;

/**
 * Modern Permission Callback: Handles the return from the Android 13+ granular media permission dialog.
 */
public final class PermissionResultCallback implements ValueCallback {

    public final CustomWebChromeClient chromeClient;
    public final ValueCallback filePathCallback;
    public final WebChromeClient.FileChooserParams fileChooserParams;

    public PermissionResultCallback(CustomWebChromeClient chromeClient, ValueCallback filePathCallback,
            WebChromeClient.FileChooserParams fileChooserParams) {
        this.chromeClient = chromeClient;
        this.filePathCallback = filePathCallback;
        this.fileChooserParams = fileChooserParams;
    }

    @Override
    public void onReceiveValue(Object value) {
        Map result = (Map) value;
        DebugLog.trace();

        // A null map turns off both camera options. Otherwise the image grant enables the photo
        // capture intent and the video grant enables the video capture intent.
        boolean imagePermitted = result != null && (Boolean) result.get(Manifest.permission.READ_MEDIA_IMAGES);
        boolean videoPermitted = result != null && (Boolean) result.get(Manifest.permission.READ_MEDIA_VIDEO);

        chromeClient.launchFileChooser(filePathCallback, fileChooserParams, imagePermitted, videoPermitted);
    }

}
