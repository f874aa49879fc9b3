/*
 * Passes the caller's intent through unchanged and wraps the code and data as an ActivityResult.
 * It never answers synchronously, so every request starts the intent.
 */
package contract;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

/**
 * Starts the given intent for a result; the answer is the result code and the returned data.
 */
public final class StartActivityForResultContract extends ActivityResultContract<Intent, ActivityResult> {
    @Override
    public Intent createIntent(Context context, Intent intent) {
        return intent;
    }

    @Override
    public ActivityResult parseResult(int resultCode, Intent data) {
        return new ActivityResult(resultCode, data);
    }
}
