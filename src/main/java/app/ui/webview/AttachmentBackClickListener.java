/*
 * Handles clicks on the previous-attachment button by running the page handler
 * appAttachmentLeftArrowHandler through WebBridge, using whichever WebView the controller last
 * stored in showAttachment.
 */
package app.ui.webview;

import app.support.WebBridge;

import android.view.View;

public final class AttachmentBackClickListener implements View.OnClickListener {
    public final AttachmentOverlayController controller;

    public AttachmentBackClickListener(AttachmentOverlayController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        WebBridge.callSimpleHandler(this.controller.webView, "appAttachmentLeftArrowHandler");
    }
}
