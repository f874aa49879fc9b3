// Stand-in for Firebase RemoteMessage: the raw message Bundle, its cached data map and its notification part.
package w4;

import android.os.Bundle;

public final class w {
    /** The raw message. */
    public Bundle j;
    /** The data map, filled lazily by the reader. */
    public m.b_2 k;
    private a_2 l;

    public w(Bundle bundle) {
        j = bundle;
    }

    /** The notification part, or null for a data-only message. */
    public a_2 getNotification() {
        if (l == null && ("1".equals(j.getString("gcm.n.e")) || "1".equals(j.getString("gcm.notification.e")))) {
            l = new a_2(value("title"), value("body"));
        }
        return l;
    }

    private String value(String name) {
        String value = j.getString("gcm.n." + name);
        return value != null ? value : j.getString("gcm.notification." + name);
    }

    /** Stand-in for RemoteMessage.Notification. */
    public static final class a_2 {
        public final String a;
        public final String b;

        public a_2(String title, String body) {
            a = title;
            b = body;
        }
    }
}
