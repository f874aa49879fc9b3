package app.support;

import android.webkit.WebView;

import app.links.LinkHandler;
import app.plugins.JsPlugin;
import app.webview.WebViewHomeFragment;
import com.qualelix.skoolcommunities.ui.webview.DrawerWebviewContainer;

/**
 * Hands an attachment preview to every plugin of the fragment held by the bridge's previewer.
 */
public final class PreviewAttachmentRunnable implements Runnable {
    public final String sizeText;
    public final String attachmentId;
    public final String attachmentUrl;
    public final String contentType;
    public final String attachmentName;

    public PreviewAttachmentRunnable(WebBridge bridge, String attachmentName, String contentType, String sizeText, String attachmentUrl, String attachmentId) {
        this.bridge = bridge;
        this.attachmentName = attachmentName;
        this.contentType = contentType;
        this.sizeText = sizeText;
        this.attachmentUrl = attachmentUrl;
        this.attachmentId = attachmentId;
    }

    public final WebBridge bridge;

    @Override
    public final void run() {
        LinkHandler linkHandler = bridge.attachmentPreviewer;
        // Strings arriving from JavaScript as "undefined" or "null" become real nulls here.
        String name = WebBridge.nullIfUndefined(attachmentName);
        String url = WebBridge.nullIfUndefined(attachmentUrl);
        String id = WebBridge.nullIfUndefined(attachmentId);
        // Content type and size text are passed on only as presence flags, so their values are
        // lost; an empty string still counts as present.
        Boolean hasContentType = WebBridge.isTruthy(contentType);
        Boolean hasSizeText = WebBridge.isTruthy(sizeText);
        DebugLog.trace();
        WebViewHomeFragment fragment = (WebViewHomeFragment) linkHandler.fragment;
        WebView webView = (WebView) linkHandler.webView;
        WebBridge linkBridge = (WebBridge) linkHandler.bridge;
        DrawerWebviewContainer container = (DrawerWebviewContainer) linkHandler.container;
        // With no plugins registered the preview does nothing.
        for (JsPlugin plugin : fragment.plugins) {
            boolean oldMsg = hasContentType;
            boolean newMsg = hasSizeText;
            fragment.getActivity();
            plugin.showAttachment(webView, linkBridge, container, name, url, id, oldMsg, newMsg);
        }
    }
}
