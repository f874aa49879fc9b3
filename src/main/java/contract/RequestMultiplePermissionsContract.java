/*
 * The answer skips the launch only when everything is already granted; otherwise the activity's
 * returned arrays are paired by index.
 */
package contract;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Asks for several runtime permissions; the answer maps every requested permission to whether it
 * was granted.
 */
public final class RequestMultiplePermissionsContract extends ActivityResultContract<String[], Map<String, Boolean>> {
    @Override
    public Intent createIntent(Context context, String[] permissions) {
        return permissionsIntent(permissions);
    }

    @Override
    public Map<String, Boolean> getSynchronousResult(Context context, String[] permissions) {
        Map<String, Boolean> result = new LinkedHashMap<>();
        // For example, with A granted and B not, the loop returns null at B, so the launcher asks;
        // an empty array gives an empty map with no launch.
        for (String permission : permissions) {
            if (!granted(context, permission)) {
                return null;
            }
            // A LinkedHashMap keeps the request order in the answer.
            result.put(permission, Boolean.TRUE);
        }
        return result;
    }

    @Override
    public Map<String, Boolean> parseResult(int resultCode, Intent data) {
        Map<String, Boolean> result = new LinkedHashMap<>();
        // Missing data leaves both arrays null, giving an empty map.
        String[] permissions = data == null ? null : data.getStringArrayExtra(EXTRA_PERMISSIONS);
        int[] grants = data == null ? null : data.getIntArrayExtra(EXTRA_GRANT_RESULTS);
        if (permissions != null) {
            for (int i = 0; i < permissions.length; i++) {
                // A permission with no grant entry at its index counts as false; for example, two
                // names with one grant make the second false.
                result.put(permissions[i], grants != null && i < grants.length && grants[i] == PackageManager.PERMISSION_GRANTED);
            }
        }
        return result;
    }
}
