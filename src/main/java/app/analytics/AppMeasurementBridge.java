/*
 * Implements MeasurementClient by wrapping each call in a task object and passing it to the shared
 * MeasurementServiceProxy through execute. Calls that only send data queue their task and return
 * at once. Calls that read data create a fresh BundleReceiver, pass it into the task, and then
 * block the calling thread for a fixed time, from 50 ms to 10 s, while they wait for the reply.
 * generateId, getEntries, getValues and getMaxCount replace a missing reply with a random id, an
 * empty list, an empty map or 25; the four string getters return whatever the receiver yields.
 * Several task classes serve two calls each, chosen by a trailing 0 or 1.
 */
package app.analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.SetConditionalUserPropertyOrGetCachedIdTask;
import com.google.android.gms.internal.measurement.ClearConditionalUserPropertyTask;
import com.google.android.gms.internal.measurement.GetConditionalUserPropertiesTask;
import com.google.android.gms.internal.measurement.BeginAdExposureOrGenerateEventIdTask;
import com.google.android.gms.internal.measurement.EndAdExposureOrGetStringTask;
import com.google.android.gms.internal.measurement.GetScreenNameOrAppIdTask;
import com.google.android.gms.internal.measurement.GetUserPropertiesTask;
import com.google.android.gms.internal.measurement.BundleReceiver;
import com.google.android.gms.internal.measurement.GetMaxUserPropertiesTask;
import com.google.android.gms.internal.measurement.LogEventTask;
import com.google.android.gms.internal.measurement.MeasurementServiceProxy;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import measurementapi.MeasurementClient;

public final class AppMeasurementBridge implements MeasurementClient {
    /**
     * Shared by every task created here. generateId also increments its fallbackIdCounter, so two
     * fallback ids drawn from the same Random seed still differ by their counter values.
     */
    public final MeasurementServiceProxy measurementDelegate;

    public AppMeasurementBridge(MeasurementServiceProxy delegate) {
        this.measurementDelegate = delegate;
    }

    @Override
    public final void sendOrigin(String origin) {
        // Nothing waits for a reply here. The task gets the origin and a trailing 0, while
        // generateId builds the same task class with a receiver and 1.
        this.measurementDelegate.execute(new BeginAdExposureOrGenerateEventIdTask(this.measurementDelegate, origin, 0));
    }

    @Override
    public final long generateId() {
        BundleReceiver idHolder = new BundleReceiver();
        this.measurementDelegate.execute(new BeginAdExposureOrGenerateEventIdTask(this.measurementDelegate, idHolder, 1));
        // Blocks the caller for up to 500 ms. resultOf takes a Long out of the returned bundle,
        // and a null result goes to the fallback below.
        Long result = (Long) BundleReceiver.resultOf(idHolder.waitForBundle(500L), Long.class);
        if (result == null) {
            // Fall back to a locally generated id when no answer arrives in time
            long seed = System.nanoTime() ^ System.currentTimeMillis();
            long nextLong = new Random(seed).nextLong();
            // The counter is incremented before it is added. Example: nextLong gives 1000 and the
            // counter was 4, so the counter becomes 5 and the id is 1005. The sum wraps silently
            // on long overflow.
            result = Long.valueOf(nextLong + ++this.measurementDelegate.fallbackIdCounter);
        }
        return result.longValue();
    }

    @Override
    public final void sendEvent(String origin, String name, Bundle bundle) {
        this.measurementDelegate.execute(new ClearConditionalUserPropertyTask(this.measurementDelegate, origin, name, bundle));
    }

    @Override
    public final List getEntries(String origin, String prefix) {
        BundleReceiver conditionalUserProperties = new BundleReceiver();
        this.measurementDelegate.execute(new GetConditionalUserPropertiesTask(this.measurementDelegate, origin, prefix, conditionalUserProperties));
        // Waits up to 5 seconds. A null result becomes Collections.emptyList(), which is
        // immutable, so callers must not add to the returned list.
        List result = (List) BundleReceiver.resultOf(conditionalUserProperties.waitForBundle(5000L), List.class);
        if (result == null) {
            return Collections.emptyList();
        }
        return result;
    }

    @Override
    public final Map getValues(String origin, String prefix, boolean includeInternal) {
        BundleReceiver props = new BundleReceiver();
        this.measurementDelegate.execute(new GetUserPropertiesTask(this.measurementDelegate, origin, prefix, includeInternal, props));
        Bundle userProperties = props.waitForBundle(5000L);
        // A null bundle and an empty bundle both give the immutable empty map.
        if (userProperties == null || userProperties.size() == 0) {
            return Collections.emptyMap();
        }
        HashMap resultMap = new HashMap(userProperties.size());
        for (String key : userProperties.keySet()) {
            Object value = userProperties.get(key);
            // Only Double, Long and String values are kept, and any other type is dropped without
            // notice. Example: a bundle {a=3L, b=true, c="x"} yields the map {a=3, c=x}.
            if ((value instanceof Double) || (value instanceof Long) || (value instanceof String)) {
                resultMap.put(key, value);
            }
        }
        return resultMap;
    }

    @Override
    public final String fetchStringFast() {
        BundleReceiver stringHolder = new BundleReceiver();
        this.measurementDelegate.execute(new SetConditionalUserPropertyOrGetCachedIdTask(this.measurementDelegate, stringHolder, 1));
        // Waits only 50 ms, far less than the other string getters, and returns whatever
        // waitForString yields with no fallback.
        return stringHolder.waitForString(50L);
    }

    @Override
    public final String fetchAlternateString() {
        BundleReceiver stringHolder = new BundleReceiver();
        this.measurementDelegate.execute(new GetScreenNameOrAppIdTask(this.measurementDelegate, stringHolder, 1));
        return stringHolder.waitForString(500L);
    }

    @Override
    public final void sendOriginEnd(String origin) {
        this.measurementDelegate.execute(new EndAdExposureOrGetStringTask(this.measurementDelegate, origin, 0));
    }

    @Override
    public final String fetchLinkedString() {
        BundleReceiver stringHolder = new BundleReceiver();
        this.measurementDelegate.execute(new EndAdExposureOrGetStringTask(this.measurementDelegate, stringHolder, 1));
        return stringHolder.waitForString(500L);
    }

    @Override
    public final String fetchString() {
        BundleReceiver stringHolder = new BundleReceiver();
        this.measurementDelegate.execute(new GetScreenNameOrAppIdTask(this.measurementDelegate, stringHolder, 0));
        return stringHolder.waitForString(500L);
    }

    @Override
    public final int getMaxCount(String appId) {
        BundleReceiver result = new BundleReceiver();
        this.measurementDelegate.execute(new GetMaxUserPropertiesTask(this.measurementDelegate, appId, result));
        // Waits up to 10 seconds, the longest wait in this class. When resultOf yields null, the
        // method reports 25.
        Integer count = (Integer) BundleReceiver.resultOf(result.waitForBundle(10000L), Integer.class);
        if (count == null) {
            return 25;
        }
        return count.intValue();
    }

    @Override
    public final void sendBundle(Bundle bundle) {
        this.measurementDelegate.execute(new SetConditionalUserPropertyOrGetCachedIdTask(this.measurementDelegate, bundle, 0));
    }

    @Override
    public final void sendNamedBundle(String origin, String name, Bundle bundle) {
        this.measurementDelegate.execute(new LogEventTask(this.measurementDelegate, origin, name, bundle));
    }
}
