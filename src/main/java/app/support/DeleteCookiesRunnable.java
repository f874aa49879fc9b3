/*
 * Runs one of two unrelated actions packed into one runnable: a full cookie wipe or a stop of
 * shake detection.
 */
package app.support;

import android.hardware.SensorManager;
import android.webkit.CookieManager;

/**
 * Mode 0 removes all cookies; mode 1 stops shake detection; other modes do nothing.
 */
public final class DeleteCookiesRunnable implements Runnable {
    public final int mode;

    public DeleteCookiesRunnable(int mode) {
        this.mode = mode;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                // Passing a null callback means no completion notice is given; the removal itself
                // finishes asynchronously.
                CookieManager.getInstance().removeAllCookies(null);
                return;
            case 1:
                // Double-checked locking on the class creates the detector if none exists yet, so
                // its fields can be read below.
                if (ShakeDetector.instance == null) {
                    synchronized (ShakeDetector.class) {
                        if (ShakeDetector.instance == null) {
                            ShakeDetector.instance = new ShakeDetector();
                        }
                    }
                }

                ShakeDetector detector = ShakeDetector.instance;
                SensorManager sensorManager = detector.sensorManager;
                // A null sensor manager leaves nothing to unregister.
                if (sensorManager != null) {
                    sensorManager.unregisterListener(detector.shakeDetector);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
