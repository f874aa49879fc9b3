package app.support;

import com.qualelix.skoolcommunities.assistants.PushNotificationsListener;

/**
 * Mode 0 only traces the message; any other mode treats the message as a push device token and
 * hands it to the manager.
 */
public final class WarningLogRunnable implements Runnable {
    public final String message;
    public final int mode;

    public WarningLogRunnable(String message, int i) {
        this.mode = i;
        this.message = message;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        String message = this.message;
        switch (mode) {
            case 0:
                DebugLog.trace();
                return;
            default:
                int flag = PushNotificationsListener.DEFAULT_FLAG;
                PushNotificationsManager.getInstance().updateDeviceToken(message);
                return;
        }
    }
}
