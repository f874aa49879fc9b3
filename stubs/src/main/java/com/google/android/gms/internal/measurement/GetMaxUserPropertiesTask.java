// Stand-in for the measurement proxy's read of the most user properties an app may set; the service has no answer.
package com.google.android.gms.internal.measurement;

public class GetMaxUserPropertiesTask implements Runnable {
    private final BundleReceiver receiver;

    public GetMaxUserPropertiesTask(MeasurementServiceProxy service, String appId, BundleReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.deliver(null);
    }
}
