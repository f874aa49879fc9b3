package sheet.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.core.view.accessibility.AccessibilityViewCommand;

/**
 * Accessibility action that moves the sheet to a given state.
 */
public final class SheetStateClickListener implements AccessibilityViewCommand {
    public final BottomSheetBehavior behavior;
    public final int state;

    public SheetStateClickListener(BottomSheetBehavior behavior, int state) {
        this.behavior = behavior;
        this.state = state;
    }

    /**
     * Always returns true, so the action counts as handled whatever setState does with the state.
     */
    @Override
    public final boolean perform(View view) {
        behavior.setState(state);
        return true;
    }
}
