/*
 * Declares a single action applied to an Android view, which reports whether it handled it.
 */
package accessibility;

import android.view.View;

/**
 * An accessibility action run on a view; true when it was handled.
 */
public interface ViewAction {
    boolean perform(View view);
}
