package app.support;

import android.hardware.SensorManager;
import android.webkit.CookieManager;

import app.startup.StartupState;
import app.webview.WebViewHomeFragment;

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
        int mode = this.mode;
        switch (mode) {
            case 0:
                CookieManager.getInstance().removeAllCookies(null);
                return;
            case 1:
                int flag = WebViewHomeFragment.DEFAULT_FLAG;
                ShakeDetector singleton;
                // The detector is created lazily when no instance exists, with a second check
                // inside the lock so two threads do not both create it.
                if (ShakeDetector.instance == null) {
                    synchronized (ShakeDetector.class) {
                        if (ShakeDetector.instance == null) {
                            singleton = new ShakeDetector();
                            ShakeDetector.instance = singleton;
                        }
                    }
                }

                ShakeDetector detector = ShakeDetector.instance;
                SensorManager sensorManager = detector.sensorManager;
                // There is nothing to unregister until a sensor manager has been set.
                if (sensorManager != null) {
                    sensorManager.unregisterListener(detector.shakeDetector);
                    return;
                }
                return;
            default:
                int startupFlag = StartupState.DEFAULT_FLAG;
                return;
        }
    }
}
