// Stand-in for the measurement proxy's read of user properties: answers a copy of the service's properties.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public class GetUserPropertiesTask implements Runnable {
    private final MeasurementServiceProxy service;
    private final BundleReceiver receiver;

    public GetUserPropertiesTask(MeasurementServiceProxy service, String origin, String prefix, boolean includeInternal, BundleReceiver receiver) {
        this.service = service;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        // Ignores origin, prefix and includeInternal: every property is answered.
        receiver.deliver(new Bundle(service.userProperties));
    }
}
