package app.support;

import android.os.Handler;
import android.os.HandlerThread;
import android.webkit.ValueCallback;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.WebBridgeActionRunnable;

/**
 * Ignores the received value. onBeforeShare runs on the calling thread before the worker starts,
 * then ImageLoadTask runs on a new "ImageLoader" thread, which ends after it.
 */
public final class ImageLoadCallback implements ValueCallback {
    public final ComponentActivity activity;
    public final ShareManager shareManager;
    public final String shareText;
    public final Runnable onBeforeShare;
    public final String mimeType;
    public final Runnable onFailure;

    /**
     * Parameter order differs from field order: activity comes fifth and mimeType last.
     */
    public ImageLoadCallback(ShareManager shareManager, androidx.emoji2.text.ActivityBarShowRunnable onBeforeShare, String shareText, WebBridgeActionRunnable onFailure, androidx.fragment.app.FragmentActivity activity, String mimeType) {
        this.shareManager = shareManager;
        this.onBeforeShare = onBeforeShare;
        this.shareText = shareText;
        this.onFailure = onFailure;
        this.activity = activity;
        this.mimeType = mimeType;
    }

    @Override
    public void onReceiveValue(Object o) {
        HandlerThread thread = new HandlerThread("ImageLoader");
        if (onBeforeShare != null) {
            onBeforeShare.run();
        }
        thread.start();
        new Handler(thread.getLooper()).post(new ImageLoadTask(shareManager, shareText, onFailure, activity, mimeType));
        // The thread ends once the task has run.
        thread.quitSafely();
    }
}
