/*
 * Forwards a click on the attachment right-arrow view to the page by calling the JavaScript
 * handler named appAttachmentRightArrowHandler in the overlay controller's WebView.
 */
package app.ui.listeners;

import android.view.View;
import android.webkit.WebView;

import app.plugins.JsPlugin;
import app.support.WebBridge;
import app.ui.webview.AttachmentOverlayController;

public final class AttachmentArrowClickListener implements View.OnClickListener {
    public final Object holder;

    public AttachmentArrowClickListener(JsPlugin visibilityObserver) {
        this.holder = visibilityObserver;
    }

    @Override
    public void onClick(View view) {
        // The holder must be an AttachmentOverlayController by click time, or this cast throws
        // ClassCastException.
        AttachmentOverlayController controller = (AttachmentOverlayController) holder;
        WebBridge bridge = controller.bridge;
        WebView webView = controller.webView;
        bridge.getClass();
        WebBridge.callSimpleHandler(webView, "appAttachmentRightArrowHandler");
    }
}
