/*
 * Wraps one permission in a one-element array, so the shared multi-permission intent serves it
 * too.
 */
package contract;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Asks for one runtime permission; the answer is whether it was granted.
 */
public final class RequestPermissionContract extends ActivityResultContract<String, Boolean> {
    @Override
    public Intent createIntent(Context context, String permission) {
        return permissionsIntent(new String[]{permission});
    }

    @Override
    public Boolean getSynchronousResult(Context context, String permission) {
        // Granted gives TRUE with no launch; null makes the launcher ask.
        return granted(context, permission) ? Boolean.TRUE : null;
    }

    @Override
    public Boolean parseResult(int resultCode, Intent data) {
        int[] grants = data == null ? null : data.getIntArrayExtra(EXTRA_GRANT_RESULTS);
        // Missing data or an empty grants array gives false; only the first grant is read.
        return grants != null && grants.length > 0 && grants[0] == PackageManager.PERMISSION_GRANTED;
    }
}
