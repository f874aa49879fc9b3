// Stand-in for the measurement proxy's task: begin ad-unit exposure (kind 0) / generate event id (kind 1); the service has no answer for a read.
package com.google.android.gms.internal.measurement;

/** Behaves as SetConditionalUserPropertyOrGetCachedIdTask: a read gets no answer. */
public class BeginAdExposureOrGenerateEventIdTask extends SetConditionalUserPropertyOrGetCachedIdTask {
    public BeginAdExposureOrGenerateEventIdTask(MeasurementServiceProxy service, Object arg, int kind) {
        super(service, arg, kind);
    }
}
