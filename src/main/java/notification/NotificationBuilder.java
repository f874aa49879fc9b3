/*
 * Fields are set directly, and build copies them, together with the icon and auto-cancel flag kept
 * in notification, into a Notification.Builder on the given channel. The inner Notification is
 * only a holder; the one returned by build is new. Text is cut only where a caller uses
 * limitLength. Unset, visibility and number stay 0.
 */
package notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Collects a notification's fields on one channel and builds it with Notification.Builder.
 */
public final class NotificationBuilder {
    /**
     * Longer titles and texts are cut to this many characters.
     */
    private static final int MAX_CHARSEQUENCE_LENGTH = 5120;

    public final Context context;
    public final String channelId;
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public int number;
    public int visibility;
    /**
     * Holds the small icon and the flags set so far.
     */
    public final Notification notification = new Notification();

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public static CharSequence limitLength(CharSequence text) {
        // Null and short text come back as given; for example, 6000 characters become the first
        // 5120.
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }

    public NotificationBuilder setAutoCancel(boolean autoCancel) {
        if (autoCancel) {
            // OR and AND-NOT change only the auto-cancel bit and keep any other flags.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
        } else {
            notification.flags &= ~Notification.FLAG_AUTO_CANCEL;
        }
        return this;
    }

    public Notification build() {
        return new Notification.Builder(context, channelId)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setSmallIcon(notification.icon)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setVisibility(visibility)
                .setNumber(number)
                .setContentIntent(contentIntent)
                .build();
    }
}
