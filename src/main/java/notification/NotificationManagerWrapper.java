/*
 * Looks the manager up once in the constructor; getSystemService can return null, and the field
 * then stays null.
 */
package notification;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Holds the system notification manager of a context.
 */
public final class NotificationManagerWrapper {
    public final NotificationManager manager;

    public NotificationManagerWrapper(Context context) {
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
