package sheet.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import i0.b0_2;

import o3.o_2;

/**
 * Applies window insets to the sheet's padding.
 */
public final class SheetInsetsListener implements o_2.b_2 {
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
    public final b0_2 a(View view, b0_2 insets, o_2.c initialPadding) {
        BottomSheetBehavior bottomSheetBehavior = behavior;
        bottomSheetBehavior.s = insets.d();
        // In RTL the initial paddings a and c swap the side they feed before the side insets are
        // added.
        boolean isRtl = o_2.b(view);
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        int bottomPadding = initialPadding.d;
        if (bottomSheetBehavior.n) {
            // The bottom inset is also kept in r for later use by the behavior.
            paddingBottom = (bottomSheetBehavior.r = insets.a()) + bottomPadding;
        }
        if (bottomSheetBehavior.o) {
            paddingLeft = (isRtl ? initialPadding.c : initialPadding.a) + insets.b();
        }
        if (bottomSheetBehavior.p) {
            int startPadding = isRtl ? initialPadding.a : initialPadding.c;
            paddingRight = insets.c() + startPadding;
        }
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        if (this.applyBottomInset) {
            bottomSheetBehavior.l = insets.a.g().d;
        }
        // L() runs only when the bottom inset took part in this pass.
        if (bottomSheetBehavior.n || this.applyBottomInset) {
            bottomSheetBehavior.L();
        }
        return insets;
    }
}
