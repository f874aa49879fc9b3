/*
 * Shares an attachment URL from the page, choosing the path by MIME type. For an image type, a
 * permission is requested first: media images on Android 13 and later, external-storage read
 * before that. The granted result then goes to an image-loading callback that also receives two
 * fragment runnables and the activity. Any other type, or one that cannot be worked out, is shared
 * as text right away.
 */
package app.support;

import android.os.Build;

import androidx.appcompat.widget.WebBridgeActionRunnable;
import androidx.emoji2.text.ActivityBarShowRunnable;
import androidx.fragment.app.FragmentActivity;

import app.helpers.ResourceHelper;
import app.webview.ValueSupplier;
import app.webview.WebViewHomeFragment;

public final class ShareAttachmentRunnable implements Runnable {
    public final String attachmentType;
    public final String attachmentName;
    public final WebBridge bridge;
    public final String attachmentUrl;

    public ShareAttachmentRunnable(WebBridge bridge, String attachmentUrl, String attachmentName, String attachmentType) {
        this.bridge = bridge;
        this.attachmentUrl = attachmentUrl;
        this.attachmentName = attachmentName;
        this.attachmentType = attachmentType;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DebugLog.trace();
        ValueSupplier valueSupplier = bridge.attachmentSharer;
        String name = WebBridge.nullIfUndefined(attachmentName);
        String type = WebBridge.nullIfUndefined(attachmentType);
        // WebBridge posts this runnable only when attachmentSharer is set, so valueSupplier is
        // non-null here.
        WebViewHomeFragment fragment = valueSupplier.host;
        fragment.getClass();
        ShareManager shareManager = ShareManager.getInstance();
        // The MIME type is worked out from the given name and type; it may be null, which takes the
        // direct path.
        String mimeType = ShareManager.getMimeType(name, type);
        FragmentActivity activity = fragment.getActivity();
        ResourceHelper resourceHelper = fragment.resourceHelper;
        ActivityBarShowRunnable showActivityBar = new ActivityBarShowRunnable(2, fragment);
        WebBridgeActionRunnable hideActivityBar = new WebBridgeActionRunnable(9, fragment);
        if (mimeType != null) {
            // The prefix test accepts any type that starts with "image", such as "image/png";
            // "application/pdf" falls through to text sharing.
            if (mimeType.startsWith("image")) {
                ImageLoadCallback imageLoadCallback = new ImageLoadCallback(shareManager, showActivityBar, attachmentUrl, hideActivityBar, activity, mimeType);
                // Without a resource helper no permission can be requested, so the callback gets
                // false at once.
                if (resourceHelper == null) {
                    imageLoadCallback.onReceiveValue(false);
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    resourceHelper.requestPermissions(new String[]{"android.permission.READ_MEDIA_IMAGES"}, new ResultCallbackAdapter(imageLoadCallback, 1));
                    return;
                } else {
                    // Kind 2 of BooleanResultCallback reduces the permission map to whether
                    // external-storage read was granted.
                    resourceHelper.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, new BooleanResultCallback(2, imageLoadCallback));
                    return;
                }
            }
        }
        // This path is reached for a null MIME type or any non-image type; the URL itself is what
        // gets shared.
        ShareManager.shareText(activity, attachmentUrl, mimeType);
    }
}
