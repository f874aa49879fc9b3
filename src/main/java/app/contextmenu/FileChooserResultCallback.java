/*
 * Turns the activity result of the upload chooser into the URI array that the WebView's file
 * callback expects. It prefers a camera capture, which it detects when a capture file now exists,
 * and otherwise parses the picker's result.
 */
package app.contextmenu;

import app.support.DebugLog;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.activity.result.ActivityResult;

import java.io.File;

/**
 * Handles the result of a file picker. Decides whether to return a file URI
 * from the camera capture or the URI from the external picker.
 */
public final class FileChooserResultCallback implements ValueCallback {

    public final File imageFile;
    public final Uri imageUri;
    public final File videoFile;
    public final Uri videoUri;
    public final ValueCallback callback;

    public FileChooserResultCallback(File imageFile, Uri imageUri, File videoFile, Uri videoUri,
            ValueCallback callback) {
        this.imageFile = imageFile;
        this.imageUri = imageUri;
        this.videoFile = videoFile;
        this.videoUri = videoUri;
        this.callback = callback;
    }

    @Override
    public void onReceiveValue(Object value) {
        ActivityResult activityResult = (ActivityResult) value;
        Uri[] resultUris;
        // The image file is checked first, so if both capture files exist the image wins. A
        // capture file exists only if a camera app wrote it.
        if (imageFile.exists()) {
            resultUris = new Uri[]{imageUri};
        } else {
            if (videoFile.exists()) {
                resultUris = new Uri[]{videoUri};
            } else {
                // No capture happened, so the URIs come from the picker's result code and data
                // intent.
                resultUris = WebChromeClient.FileChooserParams.parseResult(
                        activityResult.resultCode, activityResult.data);
            }
        }

        DebugLog.trace();

        callback.onReceiveValue(resultUris);
    }

}
