/*
 * Carries one of several small UI and bridge actions as a Runnable, so callers can post it to a
 * handler. The action is picked in run by the kind given at construction, and the type of target
 * depends on that kind.
 */
package androidx.appcompat.widget;

import android.util.Log;

import app.support.PushNotificationsManager;
import app.support.WebBridge;
import app.support.WebCallbackDispatcher;
import app.ui.webview.AttachmentOverlayController;
import app.webview.WebViewHomeFragment;

import com.qualelix.skoolcommunities.R;
import com.qualelix.skoolcommunities.ui.webview.DrawerWebviewContainer;

/**
 * Runnable whose kind picks the action: kind 4 logs a page error, 5 answers the page's push query,
 * 6 cancels an in-app notification, 8 tells the page the attachment overlay was tapped, and any
 * other kind hides the drawer's activity bar after an image share.
 */
public final class WebBridgeActionRunnable implements Runnable {
    /**
     * Chooses the branch in run and must match the type of target, or the cast there throws
     * ClassCastException.
     */
    public final int kind;
    /**
     * A String for kind 4, a WebBridge for 5, an Integer notification id for 6, an
     * AttachmentOverlayController for 8, and a WebViewHomeFragment otherwise.
     */
    public final Object target;

    public WebBridgeActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4:
                Log.e("ACME_LOG", (String) target);
                return;
            case 5:
                // (false, false) reports the current state without prompting.
                PushNotificationsManager.getInstance().requestNotificationPermission(false, false, new WebCallbackDispatcher(0, (WebBridge) target));
                return;
            case 6:
                // Unboxes target as the id passed to NotificationManager.cancel, so target must be
                // a non-null Integer.
                PushNotificationsManager.getInstance()._notificationManager.cancel((Integer) target);
                return;
            case 8:
                WebBridge.callSimpleHandler(((AttachmentOverlayController) target).webView, "appAttachmentCloseHandler");
                return;
            default:
                WebViewHomeFragment fragment = (WebViewHomeFragment) target;
                DrawerWebviewContainer container = fragment.binding.root.findViewById(R.id.webview_drawer_container);
                // Only the alpha changes: the bar stays laid out but becomes invisible.
                container.activityBar.setAlpha(0.0f);
                return;
        }
    }
}
