// Stand-in for the measurement proxy's task: set conditional user property (kind 0) / cached app instance id (kind 1); the service has no answer for a read.
package com.google.android.gms.internal.measurement;

public class SetConditionalUserPropertyOrGetCachedIdTask implements Runnable {
    public final Object arg;
    public final int kind;

    public SetConditionalUserPropertyOrGetCachedIdTask(MeasurementServiceProxy service, Object arg, int kind) {
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 0 sets nothing; only a read is answered, with null.
        if (kind == 1) {
            ((BundleReceiver) arg).deliver(null);
        }
    }
}
