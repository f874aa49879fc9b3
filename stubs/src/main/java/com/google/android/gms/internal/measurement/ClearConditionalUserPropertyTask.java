// Stand-in for the measurement proxy's task that clears a conditional user property.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public class ClearConditionalUserPropertyTask implements Runnable {
    public ClearConditionalUserPropertyTask(MeasurementServiceProxy service, String origin, String name, Bundle params) {
    }

    /**
     * Sends nothing to the service, so nothing is cleared.
     */
    @Override
    public void run() {
    }
}
