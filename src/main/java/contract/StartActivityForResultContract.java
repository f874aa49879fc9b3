package contract;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.a_2;

/**
 * Starts the given intent for a result; the answer is the result code and the returned data.
 */
public final class StartActivityForResultContract extends ActivityResultContract<Intent, a_2> {
    @Override
    public Intent createIntent(Context context, Intent intent) {
        return intent;
    }

    @Override
    public a_2 parseResult(int resultCode, Intent data) {
        return new a_2(resultCode, data);
    }
}
