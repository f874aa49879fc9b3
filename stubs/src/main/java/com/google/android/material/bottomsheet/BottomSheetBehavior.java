// Stand-in for Material BottomSheetBehavior: the inset fields, setState and updatePeekHeight.
package com.google.android.material.bottomsheet;

import v3.f_2;

public class BottomSheetBehavior {
    /** Shape drawable of the sheet. */
    public f_2 i;
    /** Top, bottom and gesture bottom insets. */
    public int s, r, l;
    /** Whether the bottom, left and right system window insets go into the padding. */
    public boolean n, o, p;
    public int state = 4;
    public int peekHeightUpdates;

    /** updatePeekHeight. */
    public void L() {
        peekHeightUpdates++;
    }

    /** setState. */
    public void C(int state) {
        this.state = state;
    }
}
