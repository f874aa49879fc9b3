/*
 * Makes the drawer container's activity bar visible as an indeterminate progress indicator,
 * looking it up through the fragment's root view on each run.
 */
package androidx.emoji2.text;

import app.webview.WebViewHomeFragment;

import com.qualelix.skoolcommunities.R;
import com.qualelix.skoolcommunities.ui.webview.DrawerWebviewContainer;

/**
 * Shows the drawer's activity bar while an attachment image is fetched for sharing; the hide is
 * WebBridgeActionRunnable kind 9.
 */
public final class ActivityBarShowRunnable implements Runnable {
    public final Object target;

    /**
     * Only target is kept; it must be a WebViewHomeFragment whose binding is set by the time run
     * executes.
     */
    public ActivityBarShowRunnable(int kind, Object target) {
        this.target = target;
    }

    @Override
    public final void run() {
        WebViewHomeFragment fragment = (WebViewHomeFragment) target;
        DrawerWebviewContainer container = fragment.binding.root.findViewById(R.id.webview_drawer_container);
        // Set to indeterminate first, so the bar animates without a progress value once it turns
        // opaque.
        container.activityBar.setIndeterminate(true);
        container.activityBar.setAlpha(1.0f);
    }
}
