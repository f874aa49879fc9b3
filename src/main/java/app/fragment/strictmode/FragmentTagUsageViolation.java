package app.fragment.strictmode;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * This violation is thrown when fragment is added to a container through the `<fragment>` tag.
 */
public final class FragmentTagUsageViolation extends FragmentViolation {

    /**
     * Initializes a {@code FragmentTagUsageViolation} with the fragment where the violation
     * occurred.
     *
     * @param fragment the fragment where this violation occurred
     * @param container the {@link ViewGroup} container where this Fragment was added
     */
    public FragmentTagUsageViolation(
            final Fragment fragment,
            final ViewGroup container
    ) {
        // The message shows the fragment and the container as strings; a null container prints as
        // "null" and does not throw.
        super(
                fragment,
                "Attempting to use <fragment> tag to add fragment " + fragment + " to "
                        + "container " + container
        );
    }
}
