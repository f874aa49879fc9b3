// Stand-in for the measurement proxy's string reads (kind 0: screen name, kind 1: app id); the service has no answer.
package com.google.android.gms.internal.measurement;

public class j1_2 implements Runnable {
    private final n0_2 receiver;

    public j1_2(v1_2 service, n0_2 receiver, int kind) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.deliver(null);
    }
}
