/*
 * Fills three callback roles in one class. kind chooses how onActivityResult behaves, and the type
 * of target follows from the role: Resources for the string mapper, MainActivity for permission
 * requests and their result, and PushNotificationsManager for kind 5. A permission request parks
 * the caller's callback on the activity and launches the activity's permission launcher. The
 * launcher's answer comes back through onActivityResult, which clears the parked callback before
 * calling it.
 */
package app.helpers;

import android.content.res.Resources;
import android.webkit.ValueCallback;

import androidx.activity.result.ActivityResultCallback;

import app.launchers.PermissionRequester;
import app.support.PushNotificationsManager;

import com.qualelix.skoolcommunities.ui.activities.MainActivity;

import mapping.Mapper;

/**
 * Kind 1 requests runtime permissions through MainActivity and answers with the map of results,
 * kind 5 takes the notification permission result for the push manager, and kind 7 resolves string
 * resource ids.
 */
public final class ResourceHelper implements Mapper, PermissionRequester, ActivityResultCallback {
    public final int kind;
    public final Object target;

    public ResourceHelper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object id) {
        // id is unboxed to an int resource id; an id with no string resource throws
        // Resources.NotFoundException.
        return ((Resources) target).getString((Integer) id);
    }

    @Override
    public final void requestPermissions(String[] permissions, ValueCallback callback) {
        MainActivity activity = (MainActivity) target;
        // The callback waits on the activity until the result arrives in onActivityResult(Object).
        activity.permissionCallback = callback;
        // A second request made before the first is answered replaces the waiting callback, so
        // only the later caller hears the result.
        activity.permissionLauncher.launch(permissions);
    }

    @Override
    public final void onActivityResult(Object result) {
        switch (kind) {
            case 5:
                PushNotificationsManager manager = (PushNotificationsManager) target;
                // Only Boolean.TRUE counts as granted; null or any other value is treated as a
                // refusal.
                boolean granted = Boolean.TRUE.equals(result);
                ValueCallback<Boolean> callback = manager._permissionCallback;
                // Cleared before the token work runs, so the same callback is answered at most
                // once.
                manager._permissionCallback = null;
                // A grant fetches the token; a refusal clears it.
                if (granted) {
                    manager.fetchPushToken();
                } else {
                    manager.updateDeviceToken(null);
                }
                if (callback != null) {
                    callback.onReceiveValue(granted);
                }
                return;
            default:
                MainActivity activity = (MainActivity) target;
                ValueCallback permissionCallback = activity.permissionCallback;
                activity.permissionCallback = null;
                if (permissionCallback != null) {
                    permissionCallback.onReceiveValue(result);
                }
                return;
        }
    }
}
