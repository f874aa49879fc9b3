/*
 * Wraps one WindowInsets and exposes its bottom, left and right system window insets as plain
 * ints, with the top inset left unread. The bottom navigation insets listener adds these values to
 * a view's initial padding.
 */
package viewsupport;

import android.view.WindowInsets;

/**
 * The system window insets of one insets dispatch.
 */
public final class InsetsSnapshot {
    private final WindowInsets insets;

    public InsetsSnapshot(WindowInsets insets) {
        this.insets = insets;
    }

    public int getBottomInset() {
        return insets.getSystemWindowInsetBottom();
    }

    public int getLeftInset() {
        return insets.getSystemWindowInsetLeft();
    }

    public int getRightInset() {
        return insets.getSystemWindowInsetRight();
    }
}
