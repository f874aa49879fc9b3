// Stand-in for androidx.core WindowInsetsCompat over the platform WindowInsets.
package i0;

import android.graphics.Insets;
import android.view.WindowInsets;

public class b0_2 {
    public static final b0_2 b = new b0_2(WindowInsets.CONSUMED);

    public final Impl a;

    public b0_2(WindowInsets insets) {
        a = new Impl(insets);
    }

    public WindowInsets toWindowInsets() {
        return a.insets;
    }

    public int a() {
        return a.insets.getSystemWindowInsetBottom();
    }

    public int b() {
        return a.insets.getSystemWindowInsetLeft();
    }

    public int c() {
        return a.insets.getSystemWindowInsetRight();
    }

    public int d() {
        return a.insets.getSystemWindowInsetTop();
    }

    /** The insets behind the compat object. */
    public static final class Impl {
        final WindowInsets insets;

        Impl(WindowInsets insets) {
            this.insets = insets;
        }

        /** Insets of a type mask: 1 status bars, 2 navigation bars, 4 caption bar, 8 ime. */
        public a0.d_2 f(int typeMask) {
            int types = 0;
            if ((typeMask & 1) != 0) types |= WindowInsets.Type.statusBars();
            if ((typeMask & 2) != 0) types |= WindowInsets.Type.navigationBars();
            if ((typeMask & 4) != 0) types |= WindowInsets.Type.captionBar();
            if ((typeMask & 8) != 0) types |= WindowInsets.Type.ime();
            return of(insets.getInsets(types));
        }

        /** Mandatory system gesture insets. */
        public a0.d_2 g() {
            return of(insets.getMandatorySystemGestureInsets());
        }

        private static a0.d_2 of(Insets i) {
            return new a0.d_2(i.left, i.top, i.right, i.bottom);
        }
    }
}
