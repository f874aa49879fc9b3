// Stand-in for the measurement proxy's task: begin ad-unit exposure (kind 0) / generate event id (kind 1); the service has no answer for a read.
package com.google.android.gms.internal.measurement;

/** Behaves as b1_2: a read gets no answer. */
public class g1_2 extends b1_2 {
    public g1_2(v1_2 service, Object arg, int kind) {
        super(service, arg, kind);
    }
}
