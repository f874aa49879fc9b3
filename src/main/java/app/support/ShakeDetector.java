/*
 * Detects shakes from accelerometer readings and passes a shake strength to every registered
 * listener. The sensor listener keeps a decaying sum of changes in acceleration magnitude in
 * lastShakeDiff. A shake fires when that sum passes 3.0, at most once every two seconds.
 */
package app.support;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;
import android.webkit.ValueCallback;

import java.util.ArrayList;

public final class ShakeDetector {
    public static volatile ShakeDetector instance;

    public SensorManager sensorManager;

    public final ArrayList<ValueCallback<Float>> shakeListeners = new ArrayList<>();

    /**
     * Decaying sum of magnitude changes; it grows with sudden rises and drains by 10% on each
     * reading.
     */
    public float lastShakeDiff = 0;

    public final SensorEventListener shakeDetector = new SensorEventListener() {
        private long lastShakeTime;
        // Starts at standard gravity, so a first reading from a device at rest gives a change
        // close to zero.
        private float lastAcceleration = SensorManager.GRAVITY_EARTH;

        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            float lastAcceleration = this.lastAcceleration;

            this.lastAcceleration = (float) Math.sqrt(x * x + y * y + z * z);
            float delta = this.lastAcceleration - lastAcceleration;
            // A rise in magnitude from 9.8 to 15 adds 5.2. From a sum of 0 that gives 5.2, which
            // passes the 3.0 threshold. At rest the sum decays toward zero.
            lastShakeDiff = (lastShakeDiff * 0.9f) + delta;

            long currentTime = System.currentTimeMillis();

            if (lastShakeDiff > 3.0f) {
                // lastShakeTime of 0 means no shake yet. After a shake, further ones are ignored
                // for 2000 ms even though lastShakeDiff keeps updating.
                if (lastShakeTime == 0 || currentTime - lastShakeTime > 2000) {
                    Log.d("ACME", "onSensorChanged: " + lastShakeDiff);
                    // Emit shake to listeners
                    for (ValueCallback<Float> shakeListener : shakeListeners) {
                        shakeListener.onReceiveValue(lastShakeDiff);
                    }
                    // Store last shake time
                    lastShakeTime = currentTime;
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {}
    };
}
