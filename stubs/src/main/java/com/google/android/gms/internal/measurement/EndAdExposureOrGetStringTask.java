// Stand-in for the measurement proxy's task: end ad-unit exposure (kind 0) / a string read (kind 1); the service has no answer for a read.
package com.google.android.gms.internal.measurement;

/** Behaves as SetConditionalUserPropertyOrGetCachedIdTask: a read gets no answer. */
public class EndAdExposureOrGetStringTask extends SetConditionalUserPropertyOrGetCachedIdTask {
    public EndAdExposureOrGetStringTask(MeasurementServiceProxy service, Object arg, int kind) {
        super(service, arg, kind);
    }
}
