/*
 * Decides whether a long press on the drawer is consumed by comparing the scroll position with the
 * container height minus a bar height.
 */
package app.contextmenu;

import android.view.View;

import com.qualelix.skoolcommunities.ui.webview.DrawerWebviewContainer;
import com.qualelix.skoolcommunities.ui.webview.NestedScrollingParentScrollView;

/**
 * A long-click listener that consumes the event while the drawer's scroll
 * position is above a threshold derived from the container's height.
 */
public final class ScrollLongClickListener implements View.OnLongClickListener {

    public final DrawerWebviewContainer container;

    public ScrollLongClickListener(DrawerWebviewContainer container) {
        this.container = container;
    }

    @Override
    public boolean onLongClick(View view) {
        DrawerWebviewContainer outerContainer = container;
        NestedScrollingParentScrollView scrollView = outerContainer.scrollView;
        boolean pendingReset = scrollView.pendingReset;
        int barHeight;
        int parentHeight = outerContainer.totalHeight;

        // The container's bar height is used only while a reset is pending; otherwise a fixed 20
        // is subtracted.
        if (pendingReset) {
            barHeight = outerContainer.barHeight;
        } else {
            barHeight = 20;
        }

        int threshold = parentHeight - barHeight;
        int scrollY = scrollView.getScrollY();

        // Returning true consumes the press. Example: totalHeight 1000 and barHeight 60 with a
        // pending reset give a threshold of 940, so scrollY 900 consumes it.
        return scrollY < threshold;
    }

}
