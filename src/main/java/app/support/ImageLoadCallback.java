package app.support;

import android.os.Handler;
import android.os.HandlerThread;
import android.webkit.ValueCallback;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.WebBridgeActionRunnable;

/**
 * Ignores the received value. onLoadStart runs on the calling thread before the worker starts,
 * then ImageLoadTask runs on a new "ImageLoader" thread, which ends after it.
 */
public final class ImageLoadCallback implements ValueCallback {
    public final ComponentActivity activity;
    public final ShareManager shareManager;
    public final String url;
    public final Runnable onLoadStart;
    public final String mimeType;
    public final Runnable onBeforeShare;

    /**
     * Parameter order differs from field order: activity comes fifth and mimeType last.
     */
    public ImageLoadCallback(ShareManager shareManager, androidx.emoji2.text.ActivityBarShowRunnable onLoadStart, String url, WebBridgeActionRunnable onBeforeShare, androidx.fragment.app.FragmentActivity activity, String mimeType) {
        this.shareManager = shareManager;
        this.onLoadStart = onLoadStart;
        this.url = url;
        this.onBeforeShare = onBeforeShare;
        this.activity = activity;
        this.mimeType = mimeType;
    }

    @Override
    public void onReceiveValue(Object value) {
        HandlerThread thread = new HandlerThread("ImageLoader");
        if (onLoadStart != null) {
            onLoadStart.run();
        }
        thread.start();
        new Handler(thread.getLooper()).post(new ImageLoadTask(shareManager, url, onBeforeShare, activity, mimeType));
        // The thread ends once the task has run.
        thread.quitSafely();
    }
}
