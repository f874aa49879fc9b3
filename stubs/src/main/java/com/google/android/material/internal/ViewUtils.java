// Stand-in for Material ViewUtils: layout direction, the insets listener and relative padding.
package com.google.android.material.internal;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public class ViewUtils {
    public static boolean isLayoutRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** An insets listener that also gets the padding captured before insets. */
    public interface OnApplyWindowInsetsListener {
        WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, RelativePadding initialPadding);
    }

    /** Start, top, end, bottom. */
    public static class RelativePadding {
        public int start, end, bottom;

        public RelativePadding(int start, int top, int end, int bottom) {
            // Drops top, unlike Material's RelativePadding, which keeps all four sides.
            this.start = start;
            this.end = end;
            this.bottom = bottom;
        }
    }
}
