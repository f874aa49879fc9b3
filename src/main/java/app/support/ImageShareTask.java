/*
 * Shares a bitmap as a PNG file through the system chooser, falling back to sharing text.
 * onBeforeShare runs first. The image is then written under the app's external Pictures directory
 * and turned into a URI by AppEnvironment. When no bitmap or no URI is available,
 * ShareManager.shareText sends shareText instead.
 */
package app.support;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import androidx.activity.ComponentActivity;

import java.io.File;
import java.io.FileOutputStream;

public final class ImageShareTask implements Runnable {
    public final Bitmap bitmap;
    public final ComponentActivity activity;
    public final String shareText;
    public final String mimeType;
    public final ShareManager shareManager;
    public final Runnable onBeforeShare;

    public ImageShareTask(ShareManager shareManager, Runnable onBeforeShare, Bitmap bitmap, ComponentActivity activity, String mimeType, String shareText) {
        this.shareManager = shareManager;
        this.onBeforeShare = onBeforeShare;
        this.bitmap = bitmap;
        this.activity = activity;
        this.mimeType = mimeType;
        this.shareText = shareText;
    }

    @Override
    public void run() {
        if (onBeforeShare != null) {
            onBeforeShare.run();
        }
        if (bitmap != null) {
            Uri uri = null;
            try {
                AppEnvironment environment = AppEnvironment.getInstance();
                File externalFilesDir = environment.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                // The name carries the current time in milliseconds, so each share writes a new
                // file rather than overwriting the last one.
                File file = new File(externalFilesDir, "share_" + System.currentTimeMillis() + ".png");
                try (FileOutputStream stream = new FileOutputStream(file)) {
                    // PNG is lossless, so the quality argument of 90 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
                }
                // Any exception while writing or building the URI leaves uri null, which sends
                // control to the text fallback.
                uri = AppEnvironment.getInstance().fileUri(file);
            } catch (Exception e) {
                // Falls back to sharing the text below
            }
            // The return keeps the text fallback from also running after the image has been
            // shared.
            if (uri != null) {
                DebugLog.trace();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType(mimeType);
                activity.startActivity(Intent.createChooser(intent, null));
                return;
            }
        }
        ShareManager.shareText(activity, shareText, mimeType);
    }
}
