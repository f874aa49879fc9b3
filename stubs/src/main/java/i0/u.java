// Stand-in for androidx.core ViewCompat: the animator map and the window-insets and nested-scroll calls.
package i0;

import android.view.View;
import java.util.WeakHashMap;

public final class u {
    public static final WeakHashMap<View, y_2> a = new WeakHashMap<>();

    public static final class i_2 {
        /** Sets (or clears, for null) the listener that receives the view's window insets. */
        public static void u(View view, m_2 listener) {
            if (listener == null) {
                view.setOnApplyWindowInsetsListener(null);
            } else {
                view.setOnApplyWindowInsetsListener((v, insets) -> listener.a(v, new b0_2(insets)).toWindowInsets());
            }
            view.requestApplyInsets();
        }

        /** Stops the view's nested scroll. */
        public static void z(View view) {
            view.stopNestedScroll();
        }
    }
}
