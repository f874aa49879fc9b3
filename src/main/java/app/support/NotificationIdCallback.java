/*
 * Handles, by mode, either the id of a shown notification or a badge-count string sent from the
 * page.
 */
package app.support;

import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;

import androidx.appcompat.widget.WebBridgeActionRunnable;

public final class NotificationIdCallback implements ValueCallback {
    public final int mode;

    public NotificationIdCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onReceiveValue(Object value) {
        switch (this.mode) {
            case 0:
                Integer notificationId = (Integer) value;
                if (notificationId != null) {
                    // A non-null id schedules action 6 for that id on the main looper after 5000
                    // ms; a null id is dropped.
                    new Handler(Looper.getMainLooper()).postDelayed(new WebBridgeActionRunnable(6, notificationId), 5000L);
                    return;
                }
                return;
            default:
                String countText = (String) value;
                // parseInt throws NumberFormatException for null or non-integer text such as
                // "3.0", so the count must arrive as a whole-number string.
                PushNotificationsManager.getInstance().showBadgeCount(Integer.parseInt(countText));
                return;
        }
    }
}
