// Stand-in for the measurement proxy's read of the most user properties an app may set; the service has no answer.
package com.google.android.gms.internal.measurement;

public class n1_2 implements Runnable {
    private final n0_2 receiver;

    public n1_2(v1_2 service, String appId, n0_2 receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.deliver(null);
    }
}
