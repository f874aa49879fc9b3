// Stand-in for Material ViewUtils: layout direction, the insets listener and relative padding.
package o3;

import android.view.View;

import i0.b0_2;

public class o_2 {
    /** isLayoutRtl. */
    public static boolean b(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** OnApplyWindowInsetsListener with the padding captured before insets. */
    public interface b_2 {
        b0_2 a(View view, b0_2 insets, c initialPadding);
    }

    /** RelativePadding: start, top, end, bottom. */
    public static class c {
        public int a, c, d;

        public c(int start, int top, int end, int bottom) {
            a = start;
            c = end;
            d = bottom;
        }
    }
}
