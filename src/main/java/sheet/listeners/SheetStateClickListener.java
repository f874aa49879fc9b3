package sheet.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import j0.d_2;

/**
 * Accessibility action that moves the sheet to a given state.
 */
public final class SheetStateClickListener implements d_2 {
    public final BottomSheetBehavior behavior;
    public final int state;

    public SheetStateClickListener(BottomSheetBehavior behavior, int state) {
        this.behavior = behavior;
        this.state = state;
    }

    /**
     * Always returns true, so the action counts as handled whatever C does with the state.
     */
    @Override
    public final boolean a(View view) {
        behavior.C(state);
        return true;
    }
}
