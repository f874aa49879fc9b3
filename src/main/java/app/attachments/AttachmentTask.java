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
    public final String a;
    public final String b;
    public final String c;

    public AttachmentTask(Object target, String a, String b, String c, int kind) {
        this.target = target;
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public final void run() {
        // The url stays as given; name and type drop JavaScript's undefined and null.
        String name = WebBridge.nullIfUndefined(b);
        String type = WebBridge.nullIfUndefined(c);
        DebugLog.trace();
        WebViewHomeFragment fragment = ((WebBridge) target).settings.host;
        for (JsPlugin plugin : fragment.plugins) {
            plugin.openAttachment(a, name, type, fragment.getActivity());
        }
    }
}
