/*
 * Turns the page's attachment-preview request into a call on every plugin of the previewer's
 * fragment. The string arguments from JavaScript are normalized first: "undefined" and "null"
 * become null, and the arrow flags become booleans. Each plugin then receives the previewer's web
 * view, bridge and container along with those values.
 */
package app.support;

import android.webkit.WebView;

import app.links.LinkHandler;
import app.plugins.JsPlugin;
import app.webview.WebViewHomeFragment;
import com.qualelix.skoolcommunities.ui.webview.DrawerWebviewContainer;

public final class PreviewAttachmentRunnable implements Runnable {
    public final String hasRightArrow;
    public final String attachmentType;
    public final String attachmentName;
    public final String hasLeftArrow;
    public final String attachmentUrl;

    public PreviewAttachmentRunnable(WebBridge bridge, String attachmentUrl, String hasLeftArrow, String hasRightArrow, String attachmentName, String attachmentType) {
        this.bridge = bridge;
        this.attachmentUrl = attachmentUrl;
        this.hasLeftArrow = hasLeftArrow;
        this.hasRightArrow = hasRightArrow;
        this.attachmentName = attachmentName;
        this.attachmentType = attachmentType;
    }

    public final WebBridge bridge;

    @Override
    public final void run() {
        // The previewer is non-null here, because WebBridge posts this runnable only when
        // attachmentPreviewer is set.
        LinkHandler linkHandler = bridge.attachmentPreviewer;
        String url = WebBridge.nullIfUndefined(attachmentUrl);
        String name = WebBridge.nullIfUndefined(attachmentName);
        String type = WebBridge.nullIfUndefined(attachmentType);
        // The arrow flags arrive as strings and are passed on as booleans; an empty string still
        // counts as true.
        boolean showLeftArrow = WebBridge.isTruthy(hasLeftArrow);
        // Only null, "false", "undefined" and "null" give false, so "0" gives true.
        boolean showRightArrow = WebBridge.isTruthy(hasRightArrow);
        DebugLog.trace();
        WebViewHomeFragment fragment = linkHandler.fragment;
        WebView webView = linkHandler.webView;
        WebBridge linkBridge = linkHandler.bridge;
        DrawerWebviewContainer container = linkHandler.container;
        // Plugins are called in the fragment's list order; with an empty list, nothing is shown.
        for (JsPlugin plugin : fragment.plugins) {
            plugin.showAttachment(webView, linkBridge, container, url, name, type, showLeftArrow, showRightArrow);
        }
    }
}
