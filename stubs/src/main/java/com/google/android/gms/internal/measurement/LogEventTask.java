// Stand-in for the measurement proxy's task that logs an event (origin, name, params).
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public class LogEventTask implements Runnable {
    public final String origin;
    public final String name;
    public final Bundle params;

    public LogEventTask(MeasurementServiceProxy service, String origin, String name, Bundle params) {
        this.origin = origin;
        this.name = name;
        this.params = params;
    }

    /**
     * Logs nothing; the task is only kept in the proxy's list.
     */
    @Override
    public void run() {
    }
}
