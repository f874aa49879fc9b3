// Stand-in for the merged marker-symbol class whose instances are compared by identity (LockFreeSegment.REMOVED_MARKER).
package com.google.android.gms.internal.measurement;

public final class e4_2 {
    private final String name;

    public e4_2(int kind, String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "<" + name + ">";
    }
}
