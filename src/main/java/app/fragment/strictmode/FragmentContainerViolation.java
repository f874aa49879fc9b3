package app.fragment.strictmode;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * This violation is thrown when a fragment is added to a container that is not a
 * FragmentContainerView.
 */
public final class FragmentContainerViolation extends FragmentViolation {

    /**
     * Initializes a {@code FragmentContainerViolation} with the fragment where the violation
     * occurred.
     *
     * @param fragment the fragment where this violation occurred
     * @param container the ViewGroup container where this fragment was added
     */
    public FragmentContainerViolation(
            final Fragment fragment,
            final ViewGroup container
    ) {
        // The message names the fragment and the container; any container that is not a
        // FragmentContainerView leads here, and a null container prints as "null".
        super(
                fragment,
                "Attempting to add fragment " + fragment + " to container " + container + " "
                        + "which is not a FragmentContainerView"
        );
    }
}
