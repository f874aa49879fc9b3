/*
 * Hides the drawer container's activityBar when run, but only if the owning
 * DrawerWebviewLoadCallback's loadCounter still equals the value captured when this runnable was
 * scheduled. showLoadingIndicator bumps that counter on every call, so a newer show makes every
 * older pending hide do nothing without removing it from the handler.
 */
package app.ui.webview;

import com.qualelix.skoolcommunities.ui.webview.DrawerWebviewContainer;

public final class WebviewHideRunnable implements Runnable {
    public final DrawerWebviewLoadCallback drawerWebviewLoadCallback;
    public final int expectedCounter;
    public final DrawerWebviewContainer drawerWebviewContainer;

    public WebviewHideRunnable(DrawerWebviewLoadCallback drawerWebviewLoadCallback, int expectedCounter, DrawerWebviewContainer drawerWebviewContainer) {
        this.drawerWebviewLoadCallback = drawerWebviewLoadCallback;
        this.expectedCounter = expectedCounter;
        this.drawerWebviewContainer = drawerWebviewContainer;
    }

    @Override
    public final void run() {
        // Only hide if no newer load started since this was scheduled
        if (this.drawerWebviewLoadCallback.loadCounter == this.expectedCounter) {
            this.drawerWebviewContainer.activityBar.setAlpha(0.0f);
        }
    }
}
