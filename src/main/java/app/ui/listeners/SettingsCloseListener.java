/*
 * Closes the settings screen by finishing the SettingsActivity it was built with whenever the
 * bound view is clicked.
 */
package app.ui.listeners;

import android.view.View;

import com.qualelix.skoolcommunities.ui.activities.SettingsActivity;

public final class SettingsCloseListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public SettingsCloseListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
