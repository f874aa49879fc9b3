/*
 * Builds and posts an in-app notification through the manager's shared builder, main intent and
 * request counter. Each run takes the next counter value as the notification id. When extras are
 * given, they replace the main intent's extras and become the notification's tap action. The id is
 * then passed to the optional callback.
 */
package app.support;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.ValueCallback;

import com.qualelix.skoolcommunities.R;

import java.util.Iterator;
import java.util.Map;

import androidx.collection.ArrayMap;
import notification.NotificationBuilder;

public final class ShowNotificationRunnable implements Runnable {
    public final PushNotificationsManager notifier;
    public final String text;
    public final String title;
    public final Map extras;
    public final ValueCallback callback;

    public ShowNotificationRunnable(PushNotificationsManager manager, String notifTitle, String notifText, ArrayMap extrasMap, NotificationIdCallback notificationIdCallback) {
        notifier = manager;
        title = notifTitle;
        text = notifText;
        extras = extrasMap;
        callback = notificationIdCallback;
    }

    @Override
    public final void run() {
        PushNotificationsManager notifier = this.notifier;
        // The counter is shared manager state and is bumped before use, so a counter at 4 yields
        // notification id 5.
        notifier.requestCode++;
        NotificationBuilder builder = notifier._inAppBuilder;
        builder.getClass();
        // The builder is reused for every notification, so each field it shows is set again on
        // every run.
        builder.contentTitle = NotificationBuilder.limitLength(title);
        builder.contentText = NotificationBuilder.limitLength(text);
        builder.notification.icon = R.drawable.ic_notification;
        builder.setAutoCancel(true);
        builder.visibility = Notification.VISIBILITY_PRIVATE;
        builder.number = 0;
        // Clearing the tap action keeps a notification without extras from reusing the previous
        // notification's intent.
        builder.contentIntent = null;

        Map extras = this.extras;
        if (extras != null) {
            // When the activity is already running, these flags bring it forward and close any
            // activities stacked above it.
            notifier.mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle bundle = new Bundle();
            Iterator it = extras.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                // Each value is cast to String, so the extras must map strings to strings.
                bundle.putString(key, (String) extras.get(key));
            }
            // replaceExtras drops all earlier extras, so keys from a previous notification do not
            // carry over.
            notifier.mainIntent = notifier.mainIntent.replaceExtras(bundle);
            DebugLog.trace();

            // The notification's own id as request code keeps each tap's extras apart.
            builder.contentIntent = PendingIntent.getActivity(notifier._appContext, notifier.requestCode, notifier.mainIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }

        // Without extras, the notification is posted with no tap action.
        notifier._notificationManager.notify(notifier.requestCode, builder.build());
        ValueCallback callback = this.callback;
        if (callback != null) {
            // The id is autoboxed to an Integer, the type NotificationIdCallback's mode 0 reads.
            callback.onReceiveValue(notifier.requestCode);
        }
    }
}
