// Stand-in for the measurement proxy's task: end ad-unit exposure (kind 0) / a string read (kind 1); the service has no answer for a read.
package com.google.android.gms.internal.measurement;

public class h1_2 implements Runnable {
    public final Object arg;
    public final int kind;

    public h1_2(v1_2 service, Object arg, int kind) {
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((n0_2) arg).deliver(null);
        }
    }
}
