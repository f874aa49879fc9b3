// Stand-in for the measurement proxy's read of user properties: answers a copy of the service's properties.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public class k1_2 implements Runnable {
    private final v1_2 service;
    private final n0_2 receiver;

    public k1_2(v1_2 service, String origin, String prefix, boolean includeInternal, n0_2 receiver) {
        this.service = service;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.deliver(new Bundle(service.userProperties));
    }
}
