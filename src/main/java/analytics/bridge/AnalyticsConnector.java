/*
 * Declares the event-logging and last-notification-id calls made on the measurement service, both
 * without a return value.
 */
package analytics.bridge;

import android.os.Bundle;

/**
 * Connector to the measurement service for origin "fcm": logEvent logs an event,
 * setLastNotificationId sets the last notification id.
 */
public interface AnalyticsConnector {
    void logEvent(String name, Bundle params);

    void setLastNotificationId(String value);
}
