// Stand-in for Material MaterialShapeDrawable: its state's interpolation and the path-dirty flag.
package v3;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class f_2 extends Drawable {
    public b_2 j = new b_2();
    /** The path must be rebuilt before the next draw. */
    public boolean n;

    @Override
    public void draw(Canvas canvas) {
        n = false;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /** Drawable state. */
    public static final class b_2 {
        /** Corner interpolation. */
        public float j = 1f;
    }
}
