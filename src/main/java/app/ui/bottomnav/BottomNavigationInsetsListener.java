package app.ui.bottomnav;

import android.view.View;

import insetutils.InsetUtils;
import viewsupport.InsetsSnapshot;
import viewsupport.ViewPropertyState;
import viewsupport.ViewSupport;

import java.util.WeakHashMap;

/**
 * Adds the system insets to the view's initial padding. The bottom inset goes to the bottom, and
 * the left and right insets go to start and end according to layout direction.
 */
public final class BottomNavigationInsetsListener implements InsetUtils.OnApplyInsetsListener {
    @Override
    public final InsetsSnapshot onApplyInsets(View view, InsetsSnapshot insets, InsetUtils.Padding padding) {
        padding.bottom += insets.getBottomInset();
        WeakHashMap<View, ViewPropertyState> propertyStates = ViewSupport.viewPropertyStates;
        int layoutDirection = ViewSupport.Directions.getLayoutDirection(view);
        boolean isRtl = layoutDirection == 1;
        int insetLeft = insets.getLeftInset();
        int insetRight = insets.getRightInset();
        int previousStart = padding.start;
        int startInset = isRtl ? insetRight : insetLeft;
        padding.start = previousStart + startInset;
        int previousEnd = padding.end;
        // In left-to-right layouts the end side is the right inset. In right-to-left layouts
        // insetLeft keeps the left inset, which is then the end side.
        if (!isRtl) {
            insetLeft = insetRight;
        }
        padding.end = previousEnd + insetLeft;
        int newStart = padding.start;
        int paddingEnd = padding.end;
        ViewSupport.Directions.setPaddingRelative(view, newStart, padding.top, paddingEnd, padding.bottom);
        return insets;
    }
}
