/*
 * Static pass-throughs to View that read the layout direction and set start- and end-relative
 * padding. Start and end map to the right and left sides when the direction is right-to-left.
 */
package viewsupport;

import android.view.View;

/**
 * View helpers for layout direction and relative padding.
 */
public final class ViewSupport {
    public static final class Directions {
        /** 0 left-to-right, 1 right-to-left. */
        public static int getLayoutDirection(View view) {
            return view.getLayoutDirection();
        }

        public static void setPaddingRelative(View view, int start, int top, int end, int bottom) {
            view.setPaddingRelative(start, top, end, bottom);
        }
    }
}
