package sheet.listeners;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.google.android.material.shape.MaterialShapeDrawable;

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
        MaterialShapeDrawable drawable = behavior.materialShapeDrawable;
        if (drawable != null) {
            MaterialShapeDrawable.MaterialShapeDrawableState state = drawable.drawableState;
            // Equal values are skipped to avoid redraws; pathDirty is set before invalidateSelf so the
            // redraw sees the change.
            if (state.interpolation != floatValue) {
                state.interpolation = floatValue;
                drawable.pathDirty = true;
                drawable.invalidateSelf();
            }
        }
    }
}
