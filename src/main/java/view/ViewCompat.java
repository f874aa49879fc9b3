/*
 * Static pass-through to View.getLayoutDirection, nested in Api17Impl, that returns the view's
 * direction constant unchanged.
 */
package view;

import android.view.View;

/**
 * View helpers.
 */
public final class ViewCompat {
    public static final class Api17Impl {
        /** 0 left-to-right, 1 right-to-left. */
        public static int getLayoutDirection(View view) {
            return view.getLayoutDirection();
        }
    }
}
