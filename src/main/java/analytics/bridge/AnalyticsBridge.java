package analytics.bridge;

import android.os.Bundle;

import b2.l_2;

import com.google.android.gms.internal.measurement.o1_2;
import com.google.android.gms.internal.measurement.p1_2;
import com.google.android.gms.internal.measurement.r5_2;
import com.google.android.gms.internal.measurement.v1_2;

import d1.s_2;

import analytics.bridge.a_2;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Forwards events and names to the measurement service under origin "fcm", filtered by the lists
 * in e4.a_2.
 */
public final class AnalyticsBridge implements a_2 {
    public static volatile AnalyticsBridge instance;
    public final s_2 measurementService;

    public AnalyticsBridge(s_2 measurementService) {
        l_2.h(measurementService);
        this.measurementService = measurementService;
        new ConcurrentHashMap<>();
    }

    @Override
    public final void a(String name, Bundle bundle) {
        // With "fcm" in list b nothing is logged at all.
        if (e4.a_2.b.contains("fcm")) {
            return;
        }

        // Only events with an allowed name and no blocked parameter keys are logged.
        boolean isAllowed = !e4.a_2.a.contains(name);
        // One blocked key anywhere in the bundle drops the whole event, not just that key.
        if (isAllowed) {
            r5_2 blockedKeys = e4.a_2.c;
            int size = blockedKeys.m;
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
            boolean canTag = !e4.a_2.b.contains("fcm");
            if (canTag) {
                r5_2 blockedKeys = e4.a_2.c;
                int size = blockedKeys.m;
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

        v1_2 measurement = (v1_2) this.measurementService.j;
        measurement.getClass();
        measurement.b(new o1_2(measurement, "fcm", name, bundle));
    }

    @Override
    public final void b(String name) {
        // Follows the same "fcm" opt-out as a, but applies no name or key filter.
        if (e4.a_2.b.contains("fcm")) {
            return;
        }
        v1_2 measurement = (v1_2) this.measurementService.j;
        measurement.getClass();
        measurement.b(new p1_2(measurement, name));
    }
}
