// Stand-in for androidx.core WindowInsetsCompat over the platform WindowInsets.
package androidx.core.view;

import android.graphics.Insets;
import android.view.WindowInsets;

public class WindowInsetsCompat {
    public static final WindowInsetsCompat CONSUMED = new WindowInsetsCompat(WindowInsets.CONSUMED);

    public final Impl mImpl;

    public WindowInsetsCompat(WindowInsets insets) {
        mImpl = new Impl(insets);
    }

    public WindowInsets toWindowInsets() {
        return mImpl.insets;
    }

    public int getSystemWindowInsetBottom() {
        return mImpl.insets.getSystemWindowInsetBottom();
    }

    public int getSystemWindowInsetLeft() {
        return mImpl.insets.getSystemWindowInsetLeft();
    }

    public int getSystemWindowInsetRight() {
        return mImpl.insets.getSystemWindowInsetRight();
    }

    public int getSystemWindowInsetTop() {
        return mImpl.insets.getSystemWindowInsetTop();
    }

    /** The insets behind the compat object. */
    public static final class Impl {
        final WindowInsets insets;

        Impl(WindowInsets insets) {
            this.insets = insets;
        }

        /** Insets of a type mask: 1 status bars, 2 navigation bars, 4 caption bar, 8 ime. */
        public androidx.core.graphics.Insets getInsets(int typeMask) {
            int types = 0;
            if ((typeMask & 1) != 0) types |= WindowInsets.Type.statusBars();
            if ((typeMask & 2) != 0) types |= WindowInsets.Type.navigationBars();
            if ((typeMask & 4) != 0) types |= WindowInsets.Type.captionBar();
            if ((typeMask & 8) != 0) types |= WindowInsets.Type.ime();
            // Mask bits other than these four are ignored here and add nothing, while androidx
            // maps its other inset types as well.
            return of(insets.getInsets(types));
        }

        /** Mandatory system gesture insets. */
        public androidx.core.graphics.Insets getMandatorySystemGestureInsets() {
            return of(insets.getMandatorySystemGestureInsets());
        }

        private static androidx.core.graphics.Insets of(Insets i) {
            return new androidx.core.graphics.Insets(i.left, i.top, i.right, i.bottom);
        }
    }
}
