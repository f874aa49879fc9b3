/*
 * On each scroll, maps how far the drawer has been pulled to an index into iconResIds and shows
 * that icon. It starts the container's refresh action when the pull reaches index 14.
 */
package app.contextmenu;

import app.resources.ResourceCompat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewTreeObserver;

import androidx.emoji2.text.PageActionRunnable;

import com.qualelix.skoolcommunities.ui.webview.DrawerWebviewContainer;

/**
 * Listens for scroll changes to update the drawer's UI elements,
 * such as the pull indicator icon.
 */
public final class ScrollIconSelector implements ViewTreeObserver.OnScrollChangedListener {

    public final int[] iconResIds;
    public final DrawerWebviewContainer container;


    public ScrollIconSelector(DrawerWebviewContainer container, int[] iconResIds) {
        this.container = container;
        this.iconResIds = iconResIds;
    }

    @Override
    public void onScrollChanged() {
        DrawerWebviewContainer outerContainer = container;
        int scrollY = outerContainer.scrollView.getScrollY();
        outerContainer.updateIndicatorPosition();

        int[] icons = iconResIds;
        // Pull distance is overdragHeight minus the scroll offset and bar height. The index is 15
        // times that distance divided by loadThreshold, clamped to the array bounds. Example:
        // distance 140 with loadThreshold 150 gives 2100 / 150 = 14.
        int overdragHeight = outerContainer.overdragHeight - scrollY - outerContainer.barHeight;
        int loadThreshold = outerContainer.loadThreshold;
        int iconIndex = Integer.max(0, Integer.min(icons.length - 1, (15 * overdragHeight) / loadThreshold));

        boolean drawerEnabled = outerContainer.drawerEnabled;
        PageActionRunnable refreshAction;

        // Starting a refresh clears drawerEnabled, so one pull starts at most one refresh. The
        // flag is set again only after the pull returns to index 0 with no touch in progress.
        if (drawerEnabled && !outerContainer.isLoading && iconIndex == 14) {
            refreshAction = outerContainer.refreshAction;

            // With no refresh action the drawer stays enabled, so a later scroll can try again.
            if (refreshAction != null) {
                container.post(refreshAction);
                container.drawerEnabled = false;
            }
        } else if (!drawerEnabled && iconIndex == 0 && !outerContainer.webView.touchInProgress) {
            container.drawerEnabled = true;
        }

        Context context = container.getContext();
        int resId = icons[iconIndex];

        Drawable drawable = ResourceCompat.drawableLoader.getDrawable(context, resId);
        outerContainer.arrowImage.setImageDrawable(drawable);

        // The pull indicator stays visible only while the container is loading.
        container.setIndicatorVisible(container.isLoading);
    }

}
