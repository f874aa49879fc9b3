package app.ui.webview;

import app.support.WebBridge;

import android.view.View;
import android.webkit.WebView;

/**
 * Sends the left-arrow click to the page in the main webview as the appAttachmentLeftArrowHandler
 * handler, not to the overlay.
 */
public final class AttachmentBackClickListener implements View.OnClickListener {
    public final AttachmentOverlayController controller;

    public AttachmentBackClickListener(AttachmentOverlayController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        WebView webView = this.controller.webView;
        WebBridge.callSimpleHandler(webView, "appAttachmentLeftArrowHandler");
    }
}
