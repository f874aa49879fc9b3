/*
 * Drives SwipeDismissDelegate.perform on a fresh view 100 pixels wide and checks where a dismissed
 * view ends up. A dismissal moves the view one width off toward the side given by the behavior's
 * swipeDirection and the view's layout direction. It also fades the view to alpha 0 and calls the
 * behavior's listener. A behavior that refuses the view leaves it in place at alpha 1.
 */
package swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwipeDismissDelegateTest {
    private static int dismissedLeft(SwipeDismissBehavior behavior, int direction, boolean rtl) {
        // Without the application's RTL support flag, the view ignores setLayoutDirection and
        // stays left-to-right.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_SUPPORTS_RTL;
        View view = new View(RuntimeEnvironment.getApplication());
        view.setLayoutDirection(rtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        view.layout(0, 0, 100, 40);
        behavior.swipeDirection = direction;
        boolean done = new SwipeDismissDelegate(behavior).perform(view);
        assertEquals(done ? 0f : 1f, view.getAlpha(), 0f);
        // Integer.MIN_VALUE marks a refused dismissal, since every dismissed left edge here is
        // plus or minus 100.
        return done ? view.getLeft() : Integer.MIN_VALUE;
    }

    @Test
    public void dismissMovesViewOutByItsWidthTowardSwipeSide() {
        SwipeDismissBehavior behavior = new SwipeDismissBehavior();
        List<View> dismissed = new ArrayList<>();
        behavior.listener = dismissed::add;
        assertEquals(100, dismissedLeft(behavior, 0, false));
        // Worked case: direction 0 on an RTL view moves left from 0 by the width, so the left edge
        // is 0 - 100 = -100.
        assertEquals(-100, dismissedLeft(behavior, 0, true));
        assertEquals(-100, dismissedLeft(behavior, 1, false));
        assertEquals(100, dismissedLeft(behavior, 1, true));
        assertEquals(100, dismissedLeft(behavior, 2, true));
        // Five dismissals succeeded, so the listener got each dismissed view once.
        assertEquals(5, dismissed.size());
    }

    @Test
    public void dismissRefusedLeavesViewInPlace() {
        SwipeDismissBehavior refusing = new SwipeDismissBehavior() {
            @Override
            public boolean canSwipeDismissView(View view) {
                return false;
            }
        };
        assertEquals(Integer.MIN_VALUE, dismissedLeft(refusing, 0, false));
    }
}
