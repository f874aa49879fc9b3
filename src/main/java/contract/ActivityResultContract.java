/*
 * Each subclass builds the launch intent, can answer without a launch through
 * getSynchronousResult, and turns the returned code and data into its result type. The two
 * permission helpers below are package-private and shared by the permission contracts.
 */
package contract;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * What a launcher from {@link activity.BaseActivity#registerForResult} asks for and how the answer
 * is read. A permission request is an intent with {@link #ACTION_REQUEST_PERMISSIONS}; the activity
 * asks the system for the permissions instead of starting an activity, and hands the answer back
 * with {@link #EXTRA_PERMISSIONS} and {@link #EXTRA_GRANT_RESULTS}.
 */
public abstract class ActivityResultContract<I, O> {
    public static final String ACTION_REQUEST_PERMISSIONS = "contract.action.REQUEST_PERMISSIONS";
    public static final String EXTRA_PERMISSIONS = "contract.extra.PERMISSIONS";
    public static final String EXTRA_GRANT_RESULTS = "contract.extra.GRANT_RESULTS";

    public abstract Intent createIntent(Context context, I input);

    /** The answer when no launch is needed, otherwise null. */
    public O getSynchronousResult(Context context, I input) {
        return null;
    }

    public abstract O parseResult(int resultCode, Intent data);

    /**
     * The permission names go in EXTRA_PERMISSIONS; the activity fills EXTRA_GRANT_RESULTS in the
     * answer.
     */
    static Intent permissionsIntent(String[] permissions) {
        return new Intent(ACTION_REQUEST_PERMISSIONS).putExtra(EXTRA_PERMISSIONS, permissions);
    }

    static boolean granted(Context context, String permission) {
        // Compares against PERMISSION_GRANTED, so anything else, including denied, counts as not
        // granted.
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
