// Stand-in for Material MaterialShapeDrawable: its state's interpolation and the path-dirty flag.
package com.google.android.material.shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class MaterialShapeDrawable extends Drawable {
    public MaterialShapeDrawableState drawableState = new MaterialShapeDrawableState();
    /** The path must be rebuilt before the next draw. */
    public boolean pathDirty;

    @Override
    public void draw(Canvas canvas) {
        // Draws nothing; only clears the flag.
        pathDirty = false;
    }

    /**
     * Ignored here, as is the color filter below.
     */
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
    public static final class MaterialShapeDrawableState {
        /** Corner interpolation. */
        public float interpolation = 1f;
    }
}
