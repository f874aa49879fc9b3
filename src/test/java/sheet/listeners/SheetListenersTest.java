package sheet.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.content.pm.ApplicationInfo;
import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import i0.b0_2;
import o3.o_2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import v3.f_2;

@RunWith(RobolectricTestRunner.class)
public class SheetListenersTest {
    private final BottomSheetBehavior behavior = new BottomSheetBehavior();

    @Test
    public void insetsRebuildPaddingFromInitialAndRecordInsets() {
        b0_2 insets = new b0_2(new WindowInsets.Builder().setSystemWindowInsets(Insets.of(10, 7, 30, 48))
                .setMandatorySystemGestureInsets(Insets.of(0, 0, 0, 20)).build());
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_SUPPORTS_RTL;
        View view = new View(RuntimeEnvironment.getApplication());
        view.setPadding(0, 5, 0, 0);
        behavior.n = behavior.o = behavior.p = true;
        SheetInsetsListener listener = new SheetInsetsListener(behavior, true);
        o_2.c initial = new o_2.c(1, 2, 3, 16);
        listener.a(view, insets, initial);
        assertEquals(insets, listener.a(view, insets, initial));
        assertEquals(11, view.getPaddingLeft());
        assertEquals(5, view.getPaddingTop());
        assertEquals(33, view.getPaddingRight());
        assertEquals(64, view.getPaddingBottom());
        assertEquals(7, behavior.s);
        assertEquals(48, behavior.r);
        assertEquals(20, behavior.l);
        assertEquals(2, behavior.peekHeightUpdates);

        // Right-to-left: the initial end padding feeds the left side. Bottom inset out of play: no L().
        view.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        behavior.n = false;
        new SheetInsetsListener(behavior, false).a(view, insets, initial);
        assertEquals(13, view.getPaddingLeft());
        assertEquals(31, view.getPaddingRight());
        assertEquals(64, view.getPaddingBottom());
        assertEquals(2, behavior.peekHeightUpdates);
    }

    @Test
    public void animatorCopiesValueAndInvalidatesOnlyOnChange() {
        int[] invalidations = {0};
        behavior.i = new f_2() {
            @Override
            public void invalidateSelf() {
                invalidations[0]++;
            }
        };
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(null);
        animator.addUpdateListener(new SheetAnimatorUpdateListener(behavior));
        animator.setCurrentFraction(0.25f);
        assertEquals(0.25f, behavior.i.j.j, 0f);
        assertTrue(behavior.i.n);
        animator.setCurrentFraction(0.25f);
        assertEquals(1, invalidations[0]);
    }

    @Test
    public void stateActionMovesSheetToItsState() {
        assertTrue(new SheetStateClickListener(behavior, 3).a(null));
        assertEquals(3, behavior.state);
    }
}
