package sheet.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;

/**
 * Applies window insets to the sheet's padding.
 */
public final class SheetInsetsListener implements ViewUtils.OnApplyWindowInsetsListener {
    public final BottomSheetBehavior behavior;
    public final boolean applyBottomInset;

    public SheetInsetsListener(BottomSheetBehavior behavior, boolean applyBottomInset) {
        this.behavior = behavior;
        this.applyBottomInset = applyBottomInset;
    }

    /**
     * Padding is rebuilt from the padding captured before insets, so repeated calls do not stack:
     * initial bottom 16 plus inset 48 gives 64 every time, not 112.
     */
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding initialPadding) {
        behavior.insetTop = insets.getSystemWindowInsetTop();
        // In RTL the initial start and end paddings swap the side they feed before the side insets are
        // added.
        boolean isRtl = ViewUtils.isLayoutRtl(view);
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        int bottomPadding = initialPadding.bottom;
        if (behavior.paddingBottomSystemWindowInsets) {
            // The bottom inset is also kept in insetBottom for later use by the behavior.
            paddingBottom = (behavior.insetBottom = insets.getSystemWindowInsetBottom()) + bottomPadding;
        }
        if (behavior.paddingLeftSystemWindowInsets) {
            paddingLeft = (isRtl ? initialPadding.end : initialPadding.start) + insets.getSystemWindowInsetLeft();
        }
        if (behavior.paddingRightSystemWindowInsets) {
            int initialRightPadding = isRtl ? initialPadding.start : initialPadding.end;
            paddingRight = insets.getSystemWindowInsetRight() + initialRightPadding;
        }
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        if (this.applyBottomInset) {
            behavior.gestureInsetBottom = insets.mImpl.getMandatorySystemGestureInsets().bottom;
        }
        // updatePeekHeight() runs only when the bottom inset took part in this pass.
        if (behavior.paddingBottomSystemWindowInsets || this.applyBottomInset) {
            behavior.updatePeekHeight();
        }
        return insets;
    }
}
