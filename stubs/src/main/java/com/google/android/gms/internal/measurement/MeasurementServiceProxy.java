// Stand-in for the measurement service proxy: runs each task at once against a local service that keeps the tasks and the user properties.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class MeasurementServiceProxy {
    /** Counter behind the fallback ids. */
    public int fallbackIdCounter;
    /** Every task the service got, in order. */
    public final List<Runnable> tasks = new ArrayList<>();
    /** The service's user properties. */
    public final Bundle userProperties = new Bundle();

    public synchronized void execute(Runnable task) {
        tasks.add(task);
        // Runs on the calling thread, not on a worker of the service.
        task.run();
    }
}
