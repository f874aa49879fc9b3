/*
 * Adds the system insets to a view's padding: the bottom inset goes to the bottom, and the left
 * and right insets go to start and end according to layout direction. The padding is then applied
 * as relative padding, and the insets are returned unchanged, not consumed.
 */
package app.ui.bottomnav;

import android.view.View;

import insetutils.InsetUtils;
import viewsupport.InsetsSnapshot;
import viewsupport.ViewSupport;

public final class BottomNavigationInsetsListener implements InsetUtils.OnApplyInsetsListener {
    @Override
    public final InsetsSnapshot onApplyInsets(View view, InsetsSnapshot insets, InsetUtils.Padding padding) {
        padding.bottom += insets.getBottomInset();
        boolean isRtl = ViewSupport.Directions.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL;
        int insetLeft = insets.getLeftInset();
        int insetRight = insets.getRightInset();
        // Left to right, start takes the left inset and end takes the right, because insetLeft is
        // reassigned below. Right to left they swap. Example: left 10, right 30, right to left
        // gives start +30 and end +10.
        padding.start += isRtl ? insetRight : insetLeft;
        if (!isRtl) {
            insetLeft = insetRight;
        }
        padding.end += insetLeft;
        ViewSupport.Directions.setPaddingRelative(view, padding.start, padding.top, padding.end, padding.bottom);
        return insets;
    }
}
