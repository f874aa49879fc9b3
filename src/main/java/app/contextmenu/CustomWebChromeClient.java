/*
 * Bridges WebView requests for fullscreen video and file uploads to handlers supplied by the app.
 * Fullscreen show and hide calls go to the optional shower and hider. A file request first asks
 * for media read permissions. Their result comes back through a permission callback, which calls
 * launchFileChooser with one flag per camera option. That method builds a chooser that joins the
 * page's own picker intent with optional camera intents. It hands the chooser to the intent
 * launcher, and the result callback delivers the chosen URIs to the page's pending file path
 * callback.
 */
package app.contextmenu;

import app.launchers.IntentLauncher;
import app.launchers.PermissionRequester;
import app.support.AppEnvironment;
import app.support.DebugLog;
import app.support.DualModeCallback;
import app.ui.listeners.CustomViewShowConsumer;
import app.ui.listeners.FullscreenEnterConsumer;
import app.webview.IntentHandler;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.emoji2.text.ExitFullscreenOrBackRunnable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

/**
 * Custom WebView client for handling file uploads and fullscreen video.
 */
public final class CustomWebChromeClient extends WebChromeClient {

    /**
     * Title shown on the system chooser that launchFileChooser builds around the page's picker
     * intent.
     */
    public final String chooserTitle;
    public final IntentLauncher intentLauncher;
    public final PermissionRequester permissionRequester;
    /**
     * The hider and the shower may each be null; the matching override then does nothing, so
     * fullscreen requests are ignored.
     */
    public final Runnable customViewHider;
    public final BiConsumer<View, CustomViewCallback> customViewShower;

    public CustomWebChromeClient(String chooserTitle, IntentHandler appWebMessageBus, PermissionRequester fullscreenEnterConsumer,
            CustomViewShowConsumer customViewShower, ExitFullscreenOrBackRunnable customViewHider) {
        this.chooserTitle = chooserTitle;
        this.permissionRequester = fullscreenEnterConsumer;
        this.intentLauncher = appWebMessageBus;
        this.customViewShower = customViewShower;
        this.customViewHider = customViewHider;
    }

    public static final int ACCEPT_GRANTED;

    static {
        ACCEPT_GRANTED = 0;
    }

    @Override
    public void onHideCustomView() {
        if (customViewHider != null) {
            customViewHider.run();
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (customViewShower != null) {
            customViewShower.accept(view, callback);
        }
    }

    /**
     * Returning true tells the WebView that this client now owns filePathCallback and will answer
     * it later, from the permission callback path.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
            FileChooserParams fileChooserParams) {
        DebugLog.trace();

        // From API 33 the image and video permissions are requested together, and
        // PermissionResultCallback turns each grant into its own capture flag. Older releases ask
        // for the single storage permission through DualModeCallback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            String[] permissions = new String[]{
                    "android.permission.READ_MEDIA_IMAGES",
                    "android.permission.READ_MEDIA_VIDEO"
            };
            PermissionResultCallback callback = new PermissionResultCallback(this, filePathCallback, fileChooserParams);
            permissionRequester.requestPermissions(permissions, callback);
        } else {
            String[] permissions = new String[]{
                    "android.permission.READ_EXTERNAL_STORAGE"
            };
            DualModeCallback callback = new DualModeCallback(this, filePathCallback, fileChooserParams);
            permissionRequester.requestPermissions(permissions, callback);
        }

        return true;
    }

    /**
     * Called once permissions resolve. shouldCaptureImage and shouldCaptureVideo decide which
     * camera intents are offered beside the page's own picker; with both false the chooser holds
     * only the picker.
     */
    public final void launchFileChooser(ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams,
            boolean shouldCaptureImage, boolean shouldCaptureVideo) {
        try {
            // 1. Define separate files and URIs for Photo and Video
            File appDir = AppEnvironment.getInstance().context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // Falls back to internal storage when getExternalFilesDir returns null because
            // external storage is unavailable.
            if (appDir == null) {
                appDir = AppEnvironment.getInstance().context.getFilesDir();
            }

            // With no directory at all, both camera options are turned off.
            if (appDir == null) {
                shouldCaptureImage = false;
                shouldCaptureVideo = false;
                DebugLog.trace();
            }


            // Capture files are named from the current time in milliseconds, such as
            // image-<millis>.jpg. FileChooserResultCallback later checks whether a camera app
            // actually wrote them.
            File imageFile = new File(appDir + File.separator + "image-" + System.currentTimeMillis() + ".jpg");
            Uri imageUri = AppEnvironment.getInstance().fileUri(imageFile);

            File videoFile = new File(appDir + File.separator + "video-" + System.currentTimeMillis() + ".mp4");
            Uri videoUri = AppEnvironment.getInstance().fileUri(videoFile);

            // 2. Create separate Intents
            Intent imageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app writes into the URI given as EXTRA_OUTPUT instead of returning the
            // media in the result intent.
            imageIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

            Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            videoIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);

            Intent galleryIntent = fileChooserParams.createIntent();
            Intent chooser = Intent.createChooser(galleryIntent, chooserTitle);

            // 3. Add each intent to the "Initial Intents" list only if permission was granted
            List<Intent> initialIntents = new ArrayList<>();
            if (shouldCaptureImage) initialIntents.add(imageIntent);
            if (shouldCaptureVideo) initialIntents.add(videoIntent);

            // Initial intents appear as extra choices next to the picker. The empty Parcelable
            // array only gives toArray its element type.
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    initialIntents.toArray(new Parcelable[0])
            );

            // The result callback gets both capture files and URIs so it can tell a camera capture
            // from a picked file.
            intentLauncher.launchIntent(chooser, new FileChooserResultCallback(imageFile, imageUri, videoFile, videoUri, filePathCallback));
        } catch (Exception e) {
            DebugLog.trace();
            // Any failure answers the page with null, so the WebView's pending upload request is
            // not left open.
            filePathCallback.onReceiveValue(null);
        }
    }

}
