// Stand-in for the measurement proxy's read of conditional user properties; the service has none.
package com.google.android.gms.internal.measurement;

public class GetConditionalUserPropertiesTask implements Runnable {
    private final BundleReceiver receiver;

    public GetConditionalUserPropertiesTask(MeasurementServiceProxy service, String origin, String prefix, BundleReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.deliver(null);
    }
}
