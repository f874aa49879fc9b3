// Stand-in for Play services' telemetry feature list.
package com.google.android.gms.internal.base;

import com.google.android.gms.common.Feature;

public final class TelemetryFeatures {
    public static final Feature CLIENT_TELEMETRY = new Feature();
    public static final Feature[] ALL_FEATURES = {CLIENT_TELEMETRY};
}
