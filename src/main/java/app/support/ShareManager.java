/*
 * Share helpers: a lazily created singleton, a MIME-type guess from a path or file-type hint, and
 * a text share through the system chooser.
 */
package app.support;

import android.content.Intent;
import android.webkit.MimeTypeMap;

import androidx.activity.ComponentActivity;

public final class ShareManager {
    public static volatile ShareManager shareManager;

    public static ShareManager getInstance() {
        if (shareManager == null) {
            synchronized (ShareManager.class) {
                if (shareManager == null) {
                    shareManager = new ShareManager();
                }
            }
        }
        return shareManager;
    }

    /**
     * "pdf" always wins. Otherwise a path's text after its last dot is looked up, so
     * "docs/report.png" gives image/png, while ".png" or a path with no dot gives null. "image"
     * gives image/jpeg only when the path is null.
     */
    public static String getMimeType(String path, String fileType) {
        if (fileType != null && fileType.equals("pdf")) {
            return "application/pdf";
        }
        String mimeType = null;
        if (path != null) {
            int dotIndex = path.lastIndexOf('.');
            if (dotIndex > 0) {
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        path.substring(dotIndex + 1)
                );
            }
        }
        else if (fileType != null && fileType.equals("image")) {
            mimeType = "image/jpeg";
        }
        return mimeType;
    }

    public static void shareText(ComponentActivity componentActivity, String shareText, String mimeType) {
        DebugLog.trace();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        // A null type falls back to text/plain, so the chooser still gets a concrete MIME type.
        if (mimeType == null) {
            mimeType = "text/plain";
        }
        intent.setType(mimeType);
        componentActivity.startActivity(Intent.createChooser(intent, null));
    }
}
