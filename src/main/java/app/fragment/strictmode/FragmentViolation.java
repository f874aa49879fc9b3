package app.fragment.strictmode;

import androidx.fragment.app.Fragment;

/**
 * This is the base class for the violations reported by fragment strict mode.
 */
public abstract class FragmentViolation extends RuntimeException {

    /** The fragment where this violation occurred. */
    public final Fragment fragment;

    /**
     * Initializes a {@code FragmentViolation} with the fragment where this violation occurred.
     *
     * @param fragment the fragment where this violation occurred
     * @param message the message explaining this violation
     */
    public FragmentViolation(final Fragment fragment, final String message) {
        // The class extends RuntimeException, so it can be thrown without a throws clause.
        // Handlers can read the offending fragment from the public field.
        super(message);
        this.fragment = fragment;
    }
}
