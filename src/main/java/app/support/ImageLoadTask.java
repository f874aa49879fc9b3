/*
 * Downloads the bitmap at url and then always posts ImageShareTask to the main looper, with the
 * bitmap or with null. The posted task carries every constructor value on, so this class only adds
 * the download step. Any exception, from a bad URL to an HTTP error, is swallowed, so the share
 * still happens.
 */
package app.support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs on the "ImageLoader" thread: downloads the image (null on any failure), then shares it with
 * ImageShareTask on the UI thread.
 */
public final class ImageLoadTask implements Runnable {
    public final ShareManager shareManager;
    public final String url;
    public final Runnable onBeforeShare;
    public final ComponentActivity activity;
    public final String mimeType;

    public ImageLoadTask(ShareManager shareManager, String url, Runnable onBeforeShare, ComponentActivity activity, String mimeType) {
        this.shareManager = shareManager;
        this.url = url;
        this.onBeforeShare = onBeforeShare;
        this.activity = activity;
        this.mimeType = mimeType;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // The stream closes through try-with-resources and the finally then disconnects, even
            // when decoding throws.
            try (InputStream stream = connection.getInputStream()) {
                // decodeStream returns null for data it cannot decode, which takes the same
                // text-only path as a failed download.
                bitmap = BitmapFactory.decodeStream(stream);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            // ImageShareTask shares the text instead.
        }
        // A Handler on the main looper works from this thread, which needs no looper of its own;
        // the post is reached on both success and failure.
        new Handler(Looper.getMainLooper()).post(new ImageShareTask(shareManager, onBeforeShare, bitmap, activity, mimeType, url));
    }
}
