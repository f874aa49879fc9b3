// Stand-in for the measurement proxy's task that clears a conditional user property.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public class c1_2 implements Runnable {
    public c1_2(v1_2 service, String origin, String name, Bundle params) {
    }

    @Override
    public void run() {
    }
}
