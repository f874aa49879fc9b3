// Stand-in for the measurement proxy's read of conditional user properties; the service has none.
package com.google.android.gms.internal.measurement;

public class d1_2 implements Runnable {
    private final n0_2 receiver;

    public d1_2(v1_2 service, String origin, String prefix, n0_2 receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.deliver(null);
    }
}
