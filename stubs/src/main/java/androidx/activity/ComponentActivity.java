// Stand-in for androidx ComponentActivity: an Activity whose back press goes through a callback dispatcher.
package androidx.activity;

import android.app.Activity;

public class ComponentActivity extends Activity {
    /** The back-press dispatcher. */
    public final OnBackPressedDispatcher onBackPressedDispatcher = new OnBackPressedDispatcher();

    @Override
    public void onBackPressed() {
        if (!onBackPressedDispatcher.dispatch()) {
            super.onBackPressed();
        }
    }
}
