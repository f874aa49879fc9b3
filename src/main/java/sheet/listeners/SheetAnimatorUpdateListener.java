package sheet.listeners;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import v3.f_2;

/**
 * A listener for sheet animations.
 */
public final class SheetAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior behavior;

    public SheetAnimatorUpdateListener(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    /**
     * Copies each animated value into the sheet drawable's state; the animator must yield Float
     * values or the cast throws.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float floatValue = (Float) animation.getAnimatedValue();
        f_2 drawable = behavior.i;
        if (drawable != null) {
            f_2.b_2 state = drawable.j;
            // Equal values are skipped to avoid redraws; n is set before invalidateSelf so the
            // redraw sees the change.
            if (state.j != floatValue) {
                state.j = floatValue;
                drawable.n = true;
                drawable.invalidateSelf();
            }
        }
    }
}
