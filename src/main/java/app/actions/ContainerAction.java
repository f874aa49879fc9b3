/*
 * Settles both edge-swipe overlays when a swipe is released, checking each one against the
 * container's sideSwipeDistance on its own.
 */
package app.actions;

import android.view.View;

import com.qualelix.skoolcommunities.R;
import com.qualelix.skoolcommunities.ui.webview.DrawerWebviewContainer;

/**
 * Runs when an edge swipe is released: an overlay pulled the full side-swipe distance navigates
 * back or forward and is dismissed; otherwise it slides back.
 */
public final class ContainerAction implements Runnable {
    public final Object target;

    /**
     * Only target is kept; it must be a DrawerWebviewContainer that holds both overlay views.
     */
    public ContainerAction(int kind, Object target) {
        this.target = target;
    }

    @Override
    public final void run() {
        DrawerWebviewContainer container = (DrawerWebviewContainer) target;
        View prev = container.findViewById(R.id.webview_prev_overlay);
        View next = container.findViewById(R.id.webview_next_overlay);
        // The previous overlay is pulled right, so its positive translation is measured. Example:
        // with a distance of 200, translationX 210 goes back, while 150 slides back to origin.
        if (prev.getTranslationX() >= container.sideSwipeDistance) {
            container.webView.goBack();
            DrawerWebviewContainer.animateDismiss(prev);
        } else {
            DrawerWebviewContainer.animateReturnToOrigin(prev);
        }
        // The next overlay moves left, so its translation is compared with the negated distance;
        // for example, -210 with a distance of 200 goes forward.
        if (next.getTranslationX() <= -container.sideSwipeDistance) {
            container.webView.goForward();
            DrawerWebviewContainer.animateDismiss(next);
        } else {
            DrawerWebviewContainer.animateReturnToOrigin(next);
        }
    }
}
