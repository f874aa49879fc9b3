// Stand-in for the measurement proxy's task: end ad-unit exposure (kind 0) / a string read (kind 1); the service has no answer for a read.
package com.google.android.gms.internal.measurement;

/** Behaves as b1_2: a read gets no answer. */
public class h1_2 extends b1_2 {
    public h1_2(v1_2 service, Object arg, int kind) {
        super(service, arg, kind);
    }
}
