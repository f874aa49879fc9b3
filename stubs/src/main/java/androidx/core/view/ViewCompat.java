// Stand-in for androidx.core ViewCompat: the window-insets and nested-scroll calls.
package androidx.core.view;

import android.view.View;

public final class ViewCompat {
    public static final class Api21Impl {
        /** Sets (or clears, for null) the listener that receives the view's window insets. */
        public static void setOnApplyWindowInsetsListener(View view, OnApplyWindowInsetsListener listener) {
            if (listener == null) {
                view.setOnApplyWindowInsetsListener(null);
            } else {
                view.setOnApplyWindowInsetsListener((v, insets) -> listener.onApplyWindowInsets(v, new WindowInsetsCompat(insets)).toWindowInsets());
            }
            // Insets are requested at once here, while androidx's Api21Impl only installs the
            // listener.
            view.requestApplyInsets();
        }

        /** Stops the view's nested scroll. */
        public static void stopNestedScroll(View view) {
            view.stopNestedScroll();
        }
    }
}
