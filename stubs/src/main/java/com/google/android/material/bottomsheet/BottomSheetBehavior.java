// Stand-in for Material BottomSheetBehavior: the inset fields, setState and updatePeekHeight.
package com.google.android.material.bottomsheet;

import com.google.android.material.shape.MaterialShapeDrawable;

public class BottomSheetBehavior {
    /** Shape drawable of the sheet. */
    public MaterialShapeDrawable materialShapeDrawable;
    /** Top, bottom and gesture bottom insets. */
    public int insetTop, insetBottom, gestureInsetBottom;
    /** Whether the bottom, left and right system window insets go into the padding. */
    public boolean paddingBottomSystemWindowInsets, paddingLeftSystemWindowInsets, paddingRightSystemWindowInsets;
    public int state = 4;
    public int peekHeightUpdates;

    public void updatePeekHeight() {
        peekHeightUpdates++;
    }

    public void setState(int state) {
        // Stored at once, with no settling, animation or callbacks as in Material.
        this.state = state;
    }
}
