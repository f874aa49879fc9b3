package analytics.bridge;

import android.os.Bundle;

/**
 * Connector to the measurement service for origin "fcm": a logs an event, b sets the last
 * notification id.
 */
public interface a_2 {
    void a(String name, Bundle params);

    void b(String value);
}
