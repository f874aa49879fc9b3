// Stand-in for Firebase RemoteMessage: the raw message Bundle, its cached data map and its notification part.
package com.google.firebase.messaging;

import android.os.Bundle;

public final class RemoteMessage {
    /** The raw message. */
    public Bundle bundle;
    /** The data map, filled lazily by the reader. */
    public androidx.collection.ArrayMap data;
    private Notification notification;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    /** The notification part, or null for a data-only message. */
    public Notification getNotification() {
        if (notification == null && ("1".equals(bundle.getString("gcm.n.e")) || "1".equals(bundle.getString("gcm.notification.e")))) {
            // Only title and body are read; Firebase's Notification also carries icon,
            // localization keys and more.
            notification = new Notification(value("title"), value("body"));
        }
        return notification;
    }

    private String value(String name) {
        String value = bundle.getString("gcm.n." + name);
        return value != null ? value : bundle.getString("gcm.notification." + name);
    }

    /** Stand-in for RemoteMessage.Notification. */
    public static final class Notification {
        public final String title;
        public final String body;

        public Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }
    }
}
