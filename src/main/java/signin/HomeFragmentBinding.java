/*
 * Holds the root ConstraintLayout of a bound layout; the constructor stores only its first
 * argument as root.
 */
package signin;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The view binding of fragment_home; kind 0 is that layout.
 */
public final class HomeFragmentBinding {
    public final ConstraintLayout root;

    public HomeFragmentBinding(ConstraintLayout root, ConstraintLayout rootLayout, int kind) {
        this.root = root;
    }
}
