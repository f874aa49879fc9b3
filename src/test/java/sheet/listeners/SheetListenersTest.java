/*
 * Unit tests for three bottom-sheet helpers that act on a BottomSheetBehavior's fields.
 * SheetInsetsListener turns window insets into view padding and recorded inset values,
 * SheetAnimatorUpdateListener pushes animation progress into the shape drawable, and
 * SheetStateClickListener sets the sheet state. Each test gets a fresh behavior and reads its
 * fields directly.
 */
package sheet.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.content.pm.ApplicationInfo;
import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.core.view.WindowInsetsCompat;
import com.google.android.material.internal.ViewUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.google.android.material.shape.MaterialShapeDrawable;

@RunWith(RobolectricTestRunner.class)
public class SheetListenersTest {
    private final BottomSheetBehavior behavior = new BottomSheetBehavior();

    @Test
    public void insetsRebuildPaddingFromInitialAndRecordInsets() {
        WindowInsetsCompat insets = new WindowInsetsCompat(new WindowInsets.Builder().setSystemWindowInsets(Insets.of(10, 7, 30, 48))
                .setMandatorySystemGestureInsets(Insets.of(0, 0, 0, 20)).build());
        // Without this flag the view ignores the RTL layout direction, and the second half of the
        // test could not check the mirrored case.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_SUPPORTS_RTL;
        View view = new View(RuntimeEnvironment.getApplication());
        view.setPadding(0, 5, 0, 0);
        behavior.paddingBottomSystemWindowInsets = behavior.paddingLeftSystemWindowInsets = behavior.paddingRightSystemWindowInsets = true;
        SheetInsetsListener listener = new SheetInsetsListener(behavior, true);
        ViewUtils.RelativePadding initial = new ViewUtils.RelativePadding(1, 2, 3, 16);
        // Calling twice shows that padding is rebuilt from the initial values each time rather
        // than added to the current padding. Left is 1+10=11, right is 3+30=33, bottom is
        // 16+48=64, and top keeps the view's own 5.
        listener.onApplyWindowInsets(view, insets, initial);
        assertEquals(insets, listener.onApplyWindowInsets(view, insets, initial));
        assertEquals(11, view.getPaddingLeft());
        assertEquals(5, view.getPaddingTop());
        assertEquals(33, view.getPaddingRight());
        assertEquals(64, view.getPaddingBottom());
        assertEquals(7, behavior.insetTop);
        assertEquals(48, behavior.insetBottom);
        assertEquals(20, behavior.gestureInsetBottom);
        // Each call records the insets and updates the peek height once, hence two updates.
        assertEquals(2, behavior.peekHeightUpdates);

        // Right-to-left: the initial end padding feeds the left side. Bottom inset out of play: no updatePeekHeight().
        view.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        behavior.paddingBottomSystemWindowInsets = false;
        new SheetInsetsListener(behavior, false).onApplyWindowInsets(view, insets, initial);
        // In RTL, the initial end of 3 plus the left inset of 10 gives 13, and the start of 1 plus
        // the right inset of 30 gives 31; the bottom stays at 64 from the earlier call.
        assertEquals(13, view.getPaddingLeft());
        assertEquals(31, view.getPaddingRight());
        assertEquals(64, view.getPaddingBottom());
        assertEquals(2, behavior.peekHeightUpdates);
    }

    @Test
    public void animatorCopiesValueAndInvalidatesOnlyOnChange() {
        int[] invalidations = {0};
        behavior.materialShapeDrawable = new MaterialShapeDrawable() {
            @Override
            public void invalidateSelf() {
                invalidations[0]++;
            }
        };
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        // A null interpolator makes the animator linear, so a fraction of 0.25 yields a value of
        // 0.25.
        animator.setInterpolator(null);
        animator.addUpdateListener(new SheetAnimatorUpdateListener(behavior));
        animator.setCurrentFraction(0.25f);
        assertEquals(0.25f, behavior.materialShapeDrawable.drawableState.interpolation, 0f);
        assertTrue(behavior.materialShapeDrawable.pathDirty);
        // Setting the same fraction again leaves the value unchanged, so invalidateSelf is not
        // called a second time.
        animator.setCurrentFraction(0.25f);
        assertEquals(1, invalidations[0]);
    }

    @Test
    public void stateActionMovesSheetToItsState() {
        // perform returns true to mark the action as handled and moves the sheet to state 3.
        assertTrue(new SheetStateClickListener(behavior, 3).perform(null));
        assertEquals(3, behavior.state);
    }
}
