package app.fragment.strictmode;

import androidx.fragment.app.Fragment;

/**
 * This violation is thrown when an attempt to reuse a fragment takes place.
 */
public final class FragmentReuseViolation extends FragmentViolation {

    /**
     * Initializes a {@code FragmentReuseViolation} with the fragment where the violation occurred.
     *
     * @param fragment the fragment where this violation occurred
     * @param previousFragmentId the unique identifier of the previous fragment instance
     */
    public FragmentReuseViolation(
            final Fragment fragment,
            final String previousFragmentId
    ) {
        // The fragment and the previous ID are added to the message as strings, so a null ID shows
        // as "null" and does not throw.
        super(
                fragment,
                "Attempting to reuse fragment " + fragment + " with previous ID "
                        + previousFragmentId
        );
    }
}
