// Stand-in for the measurement SDK's AppMeasurementSdk, the holder of the measurement proxy.
package com.google.android.gms.measurement.api;

public class AppMeasurementSdk {
    public final Object measurementProxy;

    public AppMeasurementSdk(Object measurementProxy) {
        this.measurementProxy = measurementProxy;
    }
}
