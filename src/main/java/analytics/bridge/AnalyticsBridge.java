package analytics.bridge;

import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.internal.measurement.LogEventTask;
import com.google.android.gms.internal.measurement.SetUserPropertyTask;
import com.google.android.gms.internal.measurement.ImmutableList;
import com.google.android.gms.internal.measurement.MeasurementServiceProxy;

import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.analytics.connector.internal.EventFilterLists;

import analytics.bridge.AnalyticsConnector;

/**
 * Forwards events and names to the measurement service under origin "fcm", filtered by the lists
 * in EventFilterLists.
 */
public final class AnalyticsBridge implements AnalyticsConnector {
    public static volatile AnalyticsBridge instance;
    public final AppMeasurementSdk measurementService;

    public AnalyticsBridge(AppMeasurementSdk measurementService) {
        Preconditions.checkNotNull(measurementService);
        this.measurementService = measurementService;
    }

    @Override
    public final void logEvent(String name, Bundle bundle) {
        // With "fcm" in BLOCKED_ORIGINS nothing is logged at all.
        if (EventFilterLists.BLOCKED_ORIGINS.contains("fcm")) {
            return;
        }

        // Only events with an allowed name and no blocked parameter keys are logged.
        boolean isAllowed = !EventFilterLists.BLOCKED_EVENT_NAMES.contains(name);
        // One blocked key anywhere in the bundle drops the whole event, not just that key.
        if (isAllowed) {
            ImmutableList blockedKeys = EventFilterLists.BLOCKED_PARAM_KEYS;
            int size = blockedKeys.size;
            for (int i = 0; i < size; i++) {
                if (bundle.containsKey((String) blockedKeys.get(i))) {
                    isAllowed = false;
                    break;
                }
            }
        }
        if (!isAllowed) {
            return;
        }

        // "_cmp" events are tagged with the FCM integration source, or dropped.
        if ("_cmp".equals(name)) {
            boolean canTag = !EventFilterLists.BLOCKED_ORIGINS.contains("fcm");
            if (canTag) {
                ImmutableList blockedKeys = EventFilterLists.BLOCKED_PARAM_KEYS;
                int size = blockedKeys.size;
                for (int i = 0; i < size; i++) {
                    if (bundle.containsKey((String) blockedKeys.get(i))) {
                        canTag = false;
                        break;
                    }
                }
            }
            if (canTag) {
                // The tag is written into the caller's own bundle, so the caller sees "_cis"
                // afterwards.
                bundle.putString("_cis", "fcm_integration");
            } else {
                return;
            }
        }

        MeasurementServiceProxy measurement = (MeasurementServiceProxy) this.measurementService.measurementProxy;
        measurement.getClass();
        measurement.execute(new LogEventTask(measurement, "fcm", name, bundle));
    }

    @Override
    public final void setLastNotificationId(String value) {
        // Follows the same "fcm" opt-out as logEvent, but applies no name or key filter.
        if (EventFilterLists.BLOCKED_ORIGINS.contains("fcm")) {
            return;
        }
        MeasurementServiceProxy measurement = (MeasurementServiceProxy) this.measurementService.measurementProxy;
        measurement.getClass();
        measurement.execute(new SetUserPropertyTask(measurement, value));
    }
}
