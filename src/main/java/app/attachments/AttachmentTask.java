/*
 * Runnable that forwards an attachment-open request, together with the fragment's activity, to
 * each plugin of the fragment reached through the bridge's attachment opener.
 */
package app.attachments;

import app.plugins.JsPlugin;
import app.support.DebugLog;
import app.support.WebBridge;
import app.webview.WebViewHomeFragment;

/**
 * Hands an attachment the page asked to open to every plugin of the bridge's fragment.
 */
public final class AttachmentTask implements Runnable {
    public final Object target;
    public final String url;
    public final String rawName;
    public final String rawType;

    /**
     * kind is not kept; target must be a WebBridge whose attachmentOpener host is set.
     */
    public AttachmentTask(Object target, String url, String rawName, String rawType, int kind) {
        this.target = target;
        this.url = url;
        this.rawName = rawName;
        this.rawType = rawType;
    }

    @Override
    public final void run() {
        // The url stays as given; name and type drop JavaScript's undefined and null.
        String name = WebBridge.nullIfUndefined(rawName);
        String type = WebBridge.nullIfUndefined(rawType);
        DebugLog.trace();
        WebViewHomeFragment fragment = ((WebBridge) target).attachmentOpener.host;
        for (JsPlugin plugin : fragment.plugins) {
            // Every plugin gets the call in list order. getActivity returns null once the fragment
            // is detached, and that null is passed through as is.
            plugin.openAttachment(url, name, type, fragment.getActivity());
        }
    }
}
