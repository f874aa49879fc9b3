/*
 * Holds a listener type and a mutable relative padding value used when window insets are applied.
 * Because the listener gets the padding from before any insets, adding insets to it yields the
 * same result on every pass instead of growing each time.
 */
package insetutils;

import android.view.View;

import viewsupport.InsetsSnapshot;

/**
 * Types for applying window insets on top of a view's initial padding.
 */
public final class InsetUtils {
    /** Receives the insets and a copy of the padding the view had before any insets. */
    public interface OnApplyInsetsListener {
        /**
         * Returns the insets snapshot; what it returns is the listener's choice.
         */
        InsetsSnapshot onApplyInsets(View view, InsetsSnapshot insets, Padding padding);
    }

    /** Relative padding: start and end follow the layout direction. */
    public static final class Padding {
        public int start;
        public int top;
        public int end;
        public int bottom;

        public Padding(int start, int top, int end, int bottom) {
            this.start = start;
            this.top = top;
            this.end = end;
            this.bottom = bottom;
        }
    }
}
