/*
 * A MenuInflater bound to a context, adding nothing to the platform inflater's behaviour.
 */
package app.actionmode;

import android.content.Context;
import android.view.MenuInflater;

/**
 * Menu inflater of an action mode.
 */
public class ActionModeMenuInflater extends MenuInflater {
    public ActionModeMenuInflater(Context context) {
        super(context);
    }
}
