// Stand-in for the measurement proxy's task that sets user property "_ln" for origin "fcm".
package com.google.android.gms.internal.measurement;

public class SetUserPropertyTask implements Runnable {
    private final MeasurementServiceProxy service;
    private final String value;

    public SetUserPropertyTask(MeasurementServiceProxy service, String value) {
        this.service = service;
        this.value = value;
    }

    @Override
    public void run() {
        service.userProperties.putString("_ln", value);
    }
}
