// Stand-in for the measurement proxy's string reads (kind 0: screen name, kind 1: app id); the service has no answer.
package com.google.android.gms.internal.measurement;

public class GetScreenNameOrAppIdTask implements Runnable {
    private final BundleReceiver receiver;

    public GetScreenNameOrAppIdTask(MeasurementServiceProxy service, BundleReceiver receiver, int kind) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.deliver(null);
    }
}
