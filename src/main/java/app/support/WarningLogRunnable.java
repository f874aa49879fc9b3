package app.support;

import android.util.Log;

/**
 * Mode 0 logs the page's message at warning level; any other mode treats the message as a push
 * device token and hands it to the manager.
 */
public final class WarningLogRunnable implements Runnable {
    public final String message;
    public final int mode;

    public WarningLogRunnable(String message, int mode) {
        this.mode = mode;
        this.message = message;
    }

    @Override
    public final void run() {
        String message = this.message;
        switch (this.mode) {
            case 0:
                Log.w("ACME_LOG", message);
                return;
            default:
                PushNotificationsManager.getInstance().updateDeviceToken(message);
                return;
        }
    }
}
