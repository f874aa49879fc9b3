/*
 * Gives haptic feedback as a 20 ms one-shot vibration at default amplitude, skipped when the
 * device has no vibrator.
 */
package app.feedback;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * One short vibration when an edge swipe first reaches its full distance.
 */
public final class SwipeFeedback {
    public static void onThresholdReached(Context context) {
        Vibrator vibrator = context.getSystemService(Vibrator.class);
        // getSystemService may return null, so both checks come before vibrating.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }
}
