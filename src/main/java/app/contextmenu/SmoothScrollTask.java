/*
 * Holds a scroll view and a target vertical offset, and when run smoothly scrolls the view to that
 * offset with the horizontal position set to zero.
 */
package app.contextmenu;

import com.qualelix.skoolcommunities.ui.webview.NestedScrollingParentScrollView;

public final class SmoothScrollTask implements Runnable {

    public final NestedScrollingParentScrollView scrollView;
    public final int scrollY;

    public SmoothScrollTask(NestedScrollingParentScrollView scrollView, int scrollY) {
        this.scrollView = scrollView;
        this.scrollY = scrollY;
    }

    @Override
    public void run() {
        this.scrollView.smoothScrollTo(0, this.scrollY);
    }
}
