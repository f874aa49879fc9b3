package app.analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.b1_2;
import com.google.android.gms.internal.measurement.c1_2;
import com.google.android.gms.internal.measurement.d1_2;
import com.google.android.gms.internal.measurement.g1_2;
import com.google.android.gms.internal.measurement.h1_2;
import com.google.android.gms.internal.measurement.j1_2;
import com.google.android.gms.internal.measurement.k1_2;
import com.google.android.gms.internal.measurement.n0_2;
import com.google.android.gms.internal.measurement.n1_2;
import com.google.android.gms.internal.measurement.o1_2;
import com.google.android.gms.internal.measurement.v1_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import measurementapi.MeasurementClient;

/**
 * Each call posts a task to the delegate. Reads pass a holder in and then read the result back
 * with a timeout; if no answer arrives, a default is returned.
 */
public final class AppMeasurementBridge implements MeasurementClient {
    public final v1_2 measurementDelegate;

    public AppMeasurementBridge(v1_2 delegate) {
        this.measurementDelegate = delegate;
    }

    @Override
    public final void sendOrigin(String origin) {
        this.measurementDelegate.b(new g1_2(this.measurementDelegate, origin, 0));
    }

    @Override
    public final long generateId() {
        n0_2 latency = new n0_2();
        this.measurementDelegate.b(new g1_2(this.measurementDelegate, latency, 1));
        // This is null when no Long arrives within the 500 wait.
        Long result = (Long) n0_2.D(latency.f(500L), Long.class);
        if (result == null) {
            // Fall back to a locally generated id when no answer arrives in time
            long nanoTime = System.nanoTime();
            v1_2 delegate = this.measurementDelegate;
            long seed = nanoTime ^ System.currentTimeMillis();
            long nextLong = new Random(seed).nextLong();
            // The seed mixes nanoTime with wall-clock time. The counter on the delegate is
            // pre-incremented, so two fallbacks with the same seed still return values one apart.
            result = Long.valueOf(nextLong + ++delegate.e);
        }
        return result.longValue();
    }

    @Override
    public final void sendEvent(String origin, String name, Bundle bundle) {
        this.measurementDelegate.b(new c1_2(this.measurementDelegate, origin, name, bundle));
    }

    @Override
    public final List getEntries(String origin, String prefix) {
        n0_2 conditionalUserProperties = new n0_2();
        this.measurementDelegate.b(new d1_2(this.measurementDelegate, origin, prefix, conditionalUserProperties));
        // The caller gets an empty list rather than null when nothing comes back.
        List result = (List) n0_2.D(conditionalUserProperties.f(5000L), List.class);
        if (result == null) {
            return Collections.emptyList();
        }
        return result;
    }

    @Override
    public final Map getValues(String origin, String prefix, boolean includeInternal) {
        n0_2 props = new n0_2();
        this.measurementDelegate.b(new k1_2(this.measurementDelegate, origin, prefix, includeInternal, props));
        Bundle userProperties = props.f(5000L);
        // A missing or empty bundle yields an empty map.
        if (userProperties == null || userProperties.size() == 0) {
            return Collections.emptyMap();
        }
        HashMap resultMap = new HashMap(userProperties.size());
        for (String key : userProperties.keySet()) {
            Object value = userProperties.get(key);
            // Only Double, Long and String values are copied; values of any other type are
            // dropped.
            if ((value instanceof Double) || (value instanceof Long) || (value instanceof String)) {
                resultMap.put(key, value);
            }
        }
        return resultMap;
    }

    @Override
    public final String fetchStringFast() {
        n0_2 stringHolder = new n0_2();
        this.measurementDelegate.b(new b1_2(this.measurementDelegate, stringHolder, 1));
        // This read uses a much shorter wait (50) than the other string reads (500).
        return stringHolder.h(50L);
    }

    @Override
    public final String fetchAlternateString() {
        n0_2 stringHolder = new n0_2();
        this.measurementDelegate.b(new j1_2(this.measurementDelegate, stringHolder, 1));
        return stringHolder.h(500L);
    }

    @Override
    public final void sendOriginEnd(String origin) {
        this.measurementDelegate.b(new h1_2(this.measurementDelegate, origin, 0));
    }

    @Override
    public final String fetchLinkedString() {
        n0_2 stringHolder = new n0_2();
        this.measurementDelegate.b(new h1_2(this.measurementDelegate, stringHolder, 1));
        return stringHolder.h(500L);
    }

    @Override
    public final String fetchString() {
        n0_2 stringHolder = new n0_2();
        this.measurementDelegate.b(new j1_2(this.measurementDelegate, stringHolder, 0));
        return stringHolder.h(500L);
    }

    @Override
    public final int getMaxCount(String appId) {
        n0_2 result = new n0_2();
        this.measurementDelegate.b(new n1_2(this.measurementDelegate, appId, result));
        Integer count = (Integer) n0_2.D(result.f(10000L), Integer.class);
        if (count == null) {
            // 25 is returned when no count arrives within the 10000 wait.
            return 25;
        }
        return count.intValue();
    }

    @Override
    public final void sendBundle(Bundle bundle) {
        this.measurementDelegate.b(new b1_2(this.measurementDelegate, bundle, 0));
    }

    @Override
    public final void sendNamedBundle(String origin, String name, Bundle bundle) {
        this.measurementDelegate.b(new o1_2(this.measurementDelegate, origin, name, bundle));
    }
}
