/*
 * Exposes a MainActivity as ActivityState and IntentLauncher. isActive reads the activity's active
 * flag. launchIntent stores the file-chooser callback on the activity before starting the intent
 * through its intentRouter, so the callback is in place before the launch.
 */
package app.ui.listeners;

import android.content.Intent;

import app.contextmenu.FileChooserResultCallback;
import app.launchers.IntentLauncher;
import app.state.ActivityState;

import com.qualelix.skoolcommunities.ui.activities.MainActivity;

public final class MainActivityBridge implements ActivityState, IntentLauncher {
    public final MainActivity activity;

    public MainActivityBridge(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isActive() {
        return activity.active;
    }

    @Override
    public void launchIntent(Intent intent, FileChooserResultCallback callback) {
        activity.fileChooserCallback = callback;
        activity.intentRouter.launch(intent);
    }
}
