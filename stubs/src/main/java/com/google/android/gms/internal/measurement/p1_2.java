// Stand-in for the measurement proxy's task that sets user property "_ln" for origin "fcm".
package com.google.android.gms.internal.measurement;

public class p1_2 implements Runnable {
    private final v1_2 service;
    private final String value;

    public p1_2(v1_2 service, String value) {
        this.service = service;
        this.value = value;
    }

    @Override
    public void run() {
        service.userProperties.putString("_ln", value);
    }
}
