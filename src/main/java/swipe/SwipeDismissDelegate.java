/*
 * Accessibility action for SwipeDismissBehavior. When the behavior allows it, the view is moved a
 * full width off one side and made invisible, and the dismiss listener is told. It returns false,
 * with no change, when the view may not be dismissed.
 */
package swipe;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import accessibility.ViewAction;

import view.ViewCompat;

/**
 * Accessibility action that dismisses the view at once, with no animation, and tells the
 * behavior's dismiss listener.
 */
public final class SwipeDismissDelegate implements ViewAction {
    public final SwipeDismissBehavior behavior;

    public SwipeDismissDelegate(SwipeDismissBehavior swipeDismissBehavior) {
        this.behavior = swipeDismissBehavior;
    }

    @Override
    public final boolean perform(View view) {
        if (!this.behavior.canSwipeDismissView(view)) {
            return false;
        }
        boolean isRtl = ViewCompat.Api17Impl.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL;
        int swipeDirection = this.behavior.swipeDirection;
        // Direction 0 in right-to-left layout, or 1 in left-to-right, moves the view left; any
        // other case moves it right. In left-to-right with direction 1 and width 300, the offset
        // is -300.
        boolean dismissToLeft = (swipeDirection == 0 && isRtl) || (swipeDirection == 1 && !isRtl);
        int width = view.getWidth();
        if (dismissToLeft) {
            width = -width;
        }
        view.offsetLeftAndRight(width);
        // The view keeps its layout position, shifted by one width and fully transparent, so it
        // disappears without an animation.
        view.setAlpha(0.0F);
        if (this.behavior.listener != null) {
            this.behavior.listener.onDismiss(view);
        }
        return true;
    }
}
